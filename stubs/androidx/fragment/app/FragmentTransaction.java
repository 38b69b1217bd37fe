// Stand-in for androidx.fragment.app.FragmentTransaction: the library's renamed members over a
// platform android.app.FragmentTransaction, which does the work. E_2 is the same type under its
// renamed name.
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add(fragment, tag): no container (a dialog or a headless fragment). */
    public FragmentTransaction d(Fragment fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    /** replace(containerViewId, fragment, tag) */
    public FragmentTransaction o(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** replace(containerViewId, fragment) */
    public FragmentTransaction n(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** remove */
    public FragmentTransaction m(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** addToBackStack */
    public FragmentTransaction f(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** setTransition (4099 = fade) */
    public FragmentTransaction q(int transit) {
        transaction.setTransition(transit);
        return this;
    }

    /** commit: the back stack entry's id, or -1 without one. */
    public int g() {
        return transaction.commit();
    }

    /** commitAllowingStateLoss */
    public int h() {
        return transaction.commitAllowingStateLoss();
    }
}
