// Stand-in for androidx.fragment.app.FragmentManager: the library's members over the
// activity's platform android.app.FragmentManager, whose transactions and back stack do the work.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** True when something was popped. */
    public boolean popBackStackImmediate(String name, int flags) {
        return manager.popBackStackImmediate(name, flags);
    }

    /** Pops the top entry once pending work has run. */
    public void popBackStack() {
        manager.popBackStack();
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }

    /** The added fragments. */
    public List<Fragment> getFragments() {
        List<Fragment> result = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                result.add((Fragment) fragment);
            }
        }
        return result;
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public android.app.FragmentManager.BackStackEntry getBackStackEntryAt(int index) {
        return manager.getBackStackEntryAt(index);
    }
}
