// Stand-in for Play Billing's Purchase: a snapshot of one held purchase (state 1 PURCHASED,
// 2 PENDING). Only the billing stand-in's test hook (h1.c_2.addPurchaseForTest) makes purchases.
package com.android.billingclient.api;

public class Purchase {
    private final String productId;
    private final String purchaseToken;
    private final String orderId;
    private final int purchaseState;
    private final boolean acknowledged;

    public Purchase(String productId, String purchaseToken, String orderId, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    // getOrderId
    public String b() {
        return orderId;
    }

    // getPurchaseState
    public int c() {
        return purchaseState;
    }

    // getPurchaseToken
    public String d() {
        return purchaseToken;
    }

    // isAcknowledged
    public boolean f() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{productId=" + productId + ", orderId=" + orderId + ", purchaseState=" + purchaseState
                + ", acknowledged=" + acknowledged + "}";
    }
}
