// Stand-in for Play Billing's ProductDetails of an in-app product, with its one-time purchase
// offer (b_2), as read from the billing stand-in's catalog file.
package h1;

public class h_2 {
    private final String productId;
    private final String title;
    private final b_2 offer;

    h_2(String productId, String title, String formattedPrice) {
        this.productId = productId;
        this.title = title;
        this.offer = new b_2(formattedPrice);
    }

    // getOneTimePurchaseOfferDetails
    public b_2 a() {
        return offer;
    }

    // getProductId
    public String b() {
        return productId;
    }

    // getTitle
    public String e() {
        return title;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", title=" + title + ", price=" + offer.a() + "}";
    }

    public static class b_2 {
        private final String formattedPrice;

        b_2(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        // getFormattedPrice
        public String a() {
            return formattedPrice;
        }
    }
}
