// Stand-in for Play Billing's BillingClient. Play can't be had, so billing runs on the device:
// - startConnection connects (setup finished with OK);
// - product details come from the .properties catalog file named by the system property
//   "billing.catalog" (<productId>.price, <productId>.title; a product is listed when it has a
//   price), in the order asked for; without the property there are none;
// - launchBillingFlow answers unpaid: the purchases listener gets USER_CANCELED and no purchases;
// - queries return the purchases held (kept in the app's "billing_standin" preferences), which
//   only a test's own call to addPurchaseForTest adds; acknowledgePurchase marks one acknowledged.
// Listeners are told on the main thread.
package h1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class c_2 {
    public static final String CATALOG_PROPERTY = "billing.catalog";

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ERROR = 6;
    private static final int ITEM_NOT_OWNED = 8;
    private static final String INAPP = "inapp";
    private static final String KEY_PURCHASES = "purchases";

    private final SharedPreferences held;
    private final PurchasesUpdatedListener purchasesListener;

    private c_2(Context context, PurchasesUpdatedListener purchasesListener) {
        this.held = heldPurchases(context);
        this.purchasesListener = purchasesListener;
    }

    // newBuilder
    public static Builder c(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        // enablePendingPurchases
        public Builder b() {
            return this;
        }

        // setListener
        public Builder d(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        // build
        public c_2 a() {
            return new c_2(context, listener);
        }
    }

    // startConnection
    public void f(e_2 listener) {
        post(() -> listener.a(result(OK, "")));
    }

    // queryProductDetailsAsync
    public void d(l_2 params, i_2 listener) {
        String path = System.getProperty(CATALOG_PROPERTY);
        List<h_2> found = new ArrayList<>();
        if (path != null) {
            Properties catalog = new Properties();
            try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                catalog.load(reader);
            } catch (IOException e) {
                post(() -> listener.a(result(ERROR, "Catalog unreadable: " + e.getMessage()), new ArrayList<>()));
                return;
            }
            for (l_2.b_2 product : params.products) {
                String price = catalog.getProperty(product.productId + ".price");
                if (INAPP.equals(product.productType) && price != null) {
                    String title = catalog.getProperty(product.productId + ".title", product.productId);
                    found.add(new h_2(product.productId, title, price));
                }
            }
        }
        post(() -> listener.a(result(OK, ""), found));
    }

    // launchBillingFlow: nothing is ever paid
    public com.android.billingclient.api.a_2 b(Activity activity, f_2 params) {
        if (purchasesListener != null) {
            post(() -> purchasesListener.onPurchasesUpdated(result(USER_CANCELED, "User canceled"), null));
        }
        return result(OK, "");
    }

    // queryPurchasesAsync
    public void e(m_2 params, j_2 listener) {
        List<Purchase> purchases = new ArrayList<>();
        if (INAPP.equals(params.productType)) {
            for (String[] record : records(held)) {
                purchases.add(toPurchase(record));
            }
        }
        post(() -> listener.a(result(OK, ""), purchases));
    }

    // acknowledgePurchase
    public void a(h1.a_2 params, b_2 listener) {
        List<String[]> records = records(held);
        boolean owned = false;
        for (String[] record : records) {
            if (record[1].equals(params.purchaseToken)) {
                record[4] = "true";
                owned = true;
            }
        }
        save(held, records);
        com.android.billingclient.api.a_2 result = owned ? result(OK, "") : result(ITEM_NOT_OWNED, "Item not owned");
        post(() -> listener.a(result));
    }

    /**
     * Test hook, called by no app code: adds a purchase to those held on the device.
     * purchaseState: 1 PURCHASED, 2 PENDING.
     */
    public static Purchase addPurchaseForTest(Context context, String productId, int purchaseState, boolean acknowledged) {
        SharedPreferences preferences = heldPurchases(context);
        List<String[]> records = records(preferences);
        int n = records.size() + 1;
        String[] record = {productId, "token-" + productId + "-" + n, "order-" + n,
                String.valueOf(purchaseState), String.valueOf(acknowledged)};
        records.add(record);
        save(preferences, records);
        return toPurchase(record);
    }

    // Held purchases: one line each, productId, token, orderId, state, acknowledged (tab-separated).
    private static SharedPreferences heldPurchases(Context context) {
        return context.getApplicationContext().getSharedPreferences("billing_standin", Context.MODE_PRIVATE);
    }

    private static List<String[]> records(SharedPreferences preferences) {
        List<String[]> records = new ArrayList<>();
        for (String line : preferences.getString(KEY_PURCHASES, "").split("\n")) {
            if (!line.isEmpty()) {
                records.add(line.split("\t"));
            }
        }
        return records;
    }

    private static void save(SharedPreferences preferences, List<String[]> records) {
        StringBuilder text = new StringBuilder();
        for (String[] record : records) {
            text.append(String.join("\t", record)).append('\n');
        }
        preferences.edit().putString(KEY_PURCHASES, text.toString()).commit();
    }

    private static Purchase toPurchase(String[] record) {
        return new Purchase(record[0], record[1], record[2], Integer.parseInt(record[3]), Boolean.parseBoolean(record[4]));
    }

    private static com.android.billingclient.api.a_2 result(int code, String message) {
        return new com.android.billingclient.api.a_2(code, message);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
