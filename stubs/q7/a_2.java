// Stand-in for osmdroid's Configuration (renamed q7.a_2): keeps the user agent; no tiles are
// fetched with it.
package q7;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private String userAgent;

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** setUserAgentValue */
    public void x(String userAgent) {
        this.userAgent = userAgent;
    }
}
