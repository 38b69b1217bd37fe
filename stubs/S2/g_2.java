// Stand-in for AdMob's AdRequest and its Builder (a_2).
package S2;

public class g_2 {
    private g_2() {
    }

    public static class a_2 {
        // build
        public g_2 k() {
            return new g_2();
        }
    }
}
