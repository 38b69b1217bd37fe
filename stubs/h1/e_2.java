// Stand-in for Play Billing's BillingClientStateListener.
package h1;

public interface e_2 {
    // onBillingSetupFinished
    void a(com.android.billingclient.api.a_2 billingResult);

    // onBillingServiceDisconnected
    void b();
}
