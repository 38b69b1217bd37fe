// Stand-in for UMP's ConsentRequestParameters and its Builder (a_2).
package E4;

public class d_2 {
    private final boolean tagForUnderAgeOfConsent;

    private d_2(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class a_2 {
        private boolean tagForUnderAgeOfConsent;

        // setTagForUnderAgeOfConsent
        public a_2 b(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        // build
        public d_2 a() {
            return new d_2(tagForUnderAgeOfConsent);
        }
    }
}
