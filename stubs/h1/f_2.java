// Stand-in for Play Billing's BillingFlowParams (with Builder) and ProductDetailsParams (b_2).
package h1;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final List<b_2> productDetailsParams;

    private f_2(List<b_2> productDetailsParams) {
        this.productDetailsParams = productDetailsParams;
    }

    // newBuilder
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> productDetailsParams = new ArrayList<>();

        // setProductDetailsParamsList
        public Builder b(List<b_2> productDetailsParams) {
            this.productDetailsParams = new ArrayList<>(productDetailsParams);
            return this;
        }

        // build
        public f_2 a() {
            return new f_2(productDetailsParams);
        }
    }

    public static class b_2 {
        final h_2 productDetails;

        private b_2(h_2 productDetails) {
            this.productDetails = productDetails;
        }

        // newBuilder
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private h_2 productDetails;

            // setProductDetails
            public Builder b(h_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            // build
            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}
