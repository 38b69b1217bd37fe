// Stand-in for androidx.fragment.app.Fragment, built on the platform's android.app.Fragment: the
// activity's platform fragment manager (with its back stack) drives the lifecycle.
package androidx.fragment.app;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment extends android.app.Fragment {
    // Lifecycle of the current view: created with it, destroyed with it (see getViewLifecycleOwner()).
    private Lifecycle viewLifecycle;
    private LifecycleOwner viewOwner;
    private boolean started;

    // The platform's lifecycle callbacks, with the view lifecycle kept in step.

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        moveView(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        moveView(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        moveView(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    public void onStop() {
        started = false;
        moveView(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        moveView(Lifecycle.State.DESTROYED);
        viewLifecycle = null;
        viewOwner = null;
        super.onDestroyView();
    }

    /** The host, which must be a FragmentActivity. */
    public final FragmentActivity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (FragmentActivity) activity;
    }

    /** Valid while the fragment has a view. */
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycle == null) {
            if (getView() == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
            }
            Lifecycle lifecycle = new Lifecycle();
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            if (started) {
                lifecycle.setCurrentState(isResumed() ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
            }
            viewLifecycle = lifecycle;
            viewOwner = () -> lifecycle;
        }
        return viewOwner;
    }

    private void moveView(Lifecycle.State state) {
        if (viewLifecycle != null) {
            viewLifecycle.setCurrentState(state);
        }
    }
}
