// Stand-in for androidx.fragment.app.FragmentManager: the library's renamed members over the
// activity's platform android.app.FragmentManager, whose transactions and back stack do the work.
// w_2 is the same type under its renamed name.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public FragmentTransaction o() {
        return new E_2(manager.beginTransaction());
    }

    /** popBackStackImmediate(name, flags): true when something was popped. */
    public boolean Y0(String name, int flags) {
        return manager.popBackStackImmediate(name, flags);
    }

    /** popBackStack: pops the top entry once pending work has run. */
    public void U0() {
        manager.popBackStack();
    }

    /** findFragmentByTag */
    public Fragment h0(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    /** getFragments: the added fragments. */
    public List<Fragment> t0() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                result.add((Fragment) fragment);
            }
        }
        return result;
    }

    /** getBackStackEntryCount */
    public int o0() {
        return manager.getBackStackEntryCount();
    }

    /** getBackStackEntryAt */
    public android.app.FragmentManager.BackStackEntry n0(int index) {
        return manager.getBackStackEntryAt(index);
    }
}
