// Stand-in for Play Billing's QueryProductDetailsParams (with Builder) and its Product (b_2).
package h1;

import java.util.ArrayList;
import java.util.List;

public class l_2 {
    final List<b_2> products;

    private l_2(List<b_2> products) {
        this.products = products;
    }

    // newBuilder
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products = new ArrayList<>();

        // setProductList
        public Builder b(List<b_2> products) {
            this.products = new ArrayList<>(products);
            return this;
        }

        // build
        public l_2 a() {
            // Builds with an empty product list, which Play Billing rejects by throwing.
            return new l_2(products);
        }
    }

    public static class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        // newBuilder
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            // setProductId
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            // setProductType
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            // build
            public b_2 a() {
                // Builds with no product id or type set, where Play Billing throws.
                return new b_2(productId, productType);
            }
        }
    }
}
