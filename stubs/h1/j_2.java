// Stand-in for Play Billing's PurchasesResponseListener.
package h1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j_2 {
    // onQueryPurchasesResponse
    void a(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases);
}
