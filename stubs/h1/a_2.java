// Stand-in for Play Billing's AcknowledgePurchaseParams and its Builder.
package h1;

/**
 * Play Billing's build throws when no purchase token is set; this one builds anyway.
 */
public class a_2 {
    final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder
    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        // setPurchaseToken
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // build
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
