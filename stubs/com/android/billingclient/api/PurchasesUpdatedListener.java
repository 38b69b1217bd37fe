// Stand-in for Play Billing's PurchasesUpdatedListener (purchases is null when there are none).
package com.android.billingclient.api;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
