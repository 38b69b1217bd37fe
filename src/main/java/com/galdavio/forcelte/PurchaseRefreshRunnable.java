package com.galdavio.forcelte;

/**
 * Checks a pending purchase again: queries the user's purchases once more.
 */
public class PurchaseRefreshRunnable implements Runnable {
    private final MainActivity activity;

    public PurchaseRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryUserPurchases();
    }
}
