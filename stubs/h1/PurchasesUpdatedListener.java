// Stand-in for Play Billing's PurchasesUpdatedListener (purchases is null when there are none).
package h1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases);
}
