// Stand-in for Play Billing's ProductDetailsResponseListener.
package h1;

import java.util.List;

public interface i_2 {
    // onProductDetailsResponse
    void a(com.android.billingclient.api.a_2 billingResult, List<h_2> productDetails);
}
