// Stand-in for AdMob's LoadAdError: the ad stand-ins report code 3 (no fill).
package S2;

public class m_2 extends b_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public m_2(int code, String message) {
        super(code, message);
    }
}
