// Stand-in for androidx.fragment.app.Fragment, built on the platform's android.app.Fragment: the
// activity's platform fragment manager (with its back stack) drives the lifecycle, and each platform
// callback calls the library's renamed one (onCreateView -> D0, onResume -> U0 ...), so an override
// under either name runs.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment extends android.app.Fragment {
    // Lifecycle of the current view: created with it, destroyed with it (see f0()).
    private Lifecycle viewLifecycle;
    private LifecycleOwner viewOwner;
    private boolean started;

    // Platform callbacks, each handed to its renamed form.

    @Override
    public void onAttach(Context context) {
        w0(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        z0(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D0(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Y0(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        moveView(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        U0();
        moveView(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        moveView(Lifecycle.State.STARTED);
        P0();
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

    @Override
    public void onDestroy() {
        E0();
    }

    @Override
    public void onDetach() {
        H0();
    }

    // Renamed lifecycle methods; each runs the platform's own step.

    /** onAttach */
    public void w0(Context context) {
        super.onAttach(context);
    }

    /** onCreate */
    public void z0(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** onCreateView */
    public View D0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** onViewCreated */
    public void Y0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** onResume */
    public void U0() {
        super.onResume();
    }

    /** onPause */
    public void P0() {
        super.onPause();
    }

    /** onDestroy */
    public void E0() {
        super.onDestroy();
    }

    /** onDetach */
    public void H0() {
        super.onDetach();
    }

    // Renamed accessors.

    /** getArguments */
    public final Bundle x() {
        return getArguments();
    }

    /** setArguments */
    public void J1(Bundle args) {
        setArguments(args);
    }

    /** getTag */
    public final String b0() {
        return getTag();
    }

    /** getActivity */
    public final Activity t() {
        return getActivity();
    }

    /** getContext */
    public Context A() {
        return getContext();
    }

    /** getResources */
    public final Resources U() {
        return getResources();
    }

    /** getString */
    public final String a0(int resId) {
        return getString(resId);
    }

    /** isAdded */
    public final boolean k0() {
        return isAdded();
    }

    /** A state query whose result the app does not use; taken as isResumed. */
    public final boolean r0() {
        return isResumed();
    }

    /** startActivity */
    public void S1(Intent intent) {
        startActivity(intent);
    }

    /** requireActivity: the host, which must be a FragmentActivity. */
    public final FragmentActivity B1() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (FragmentActivity) activity;
    }

    /** getViewLifecycleOwner: valid while the fragment has a view. */
    public LifecycleOwner f0() {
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
