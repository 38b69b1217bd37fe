// Stand-in for AdMob's FullScreenContentCallback: full-screen ad events.
package S2;

public abstract class l_2 {
    // onAdDismissedFullScreenContent
    public void b() {
    }

    // onAdFailedToShowFullScreenContent
    public void c(b_2 error) {
    }

    // onAdShowedFullScreenContent
    public void e() {
    }
}
