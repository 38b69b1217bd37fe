// Stand-in for AdMob's InterstitialAdLoadCallback.
package f3;

public abstract class b_2 {
    // onAdFailedToLoad
    public void a(S2.m_2 error) {
    }

    // onAdLoaded (the ad is an f3.a_2)
    public void b(Object ad) {
    }
}
