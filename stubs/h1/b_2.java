// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package h1;

public interface b_2 {
    // onAcknowledgePurchaseResponse
    void a(com.android.billingclient.api.a_2 billingResult);
}
