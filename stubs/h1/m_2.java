// Stand-in for Play Billing's QueryPurchasesParams and its Builder.
package h1;

public class m_2 {
    final String productType;

    private m_2(String productType) {
        this.productType = productType;
    }

    // newBuilder
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        // setProductType
        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        // build
        public m_2 a() {
            // Builds with no product type set, where Play Billing throws.
            return new m_2(productType);
        }
    }
}
