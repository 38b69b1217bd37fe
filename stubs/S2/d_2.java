// Stand-in for AdMob's AdListener: banner events; both do nothing unless overridden.
package S2;

public abstract class d_2 {
    // onAdFailedToLoad
    public void f(m_2 error) {
    }

    // onAdLoaded
    public void h() {
    }
}
