// Stand-in for AdMob's OnInitializationCompleteListener.
package Y2;

public interface c_2 {
    // onInitializationComplete
    void a(b_2 status);
}
