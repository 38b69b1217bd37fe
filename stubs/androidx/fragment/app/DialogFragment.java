// Stand-in for androidx.fragment.app.DialogFragment: a Fragment (so it goes through the platform
// fragment manager like any other) that, when added without a container, puts its view into a
// platform Dialog, shows the dialog while started, and removes itself when the dialog is dismissed.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean showsDialog = true;
    private boolean cancelable = true;
    private boolean dismissed;
    private boolean viewDestroyed;
    private int backStackId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added into a container it is a plain fragment; added by tag alone it is a dialog.
        showsDialog = getId() == 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        if (!showsDialog) {
            return super.onGetLayoutInflater(savedInstanceState);
        }
        // The dialog exists before the view is made, so onCreateView may already use requireDialog().
        dialog = new Dialog(getActivity(), 0);
        dialog.setCancelable(cancelable);
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(dialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!showsDialog || dialog == null) {
            return;
        }
        View view = getView();
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(getActivity());
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (!viewDestroyed) {
                dismissInternal();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Adds this dialog by tag and commits; the back stack id, if any, is kept for dismissal. */
    public int show(FragmentTransaction transaction, String tag) {
        dismissed = false;
        viewDestroyed = false;
        transaction.add(this, tag);
        backStackId = transaction.commit();
        return backStackId;
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    public final Dialog requireDialog() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    private void dismissInternal() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        viewDestroyed = true;
        android.app.FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        if (backStackId >= 0) {
            // Shown with a back stack entry: popping it removes the dialog.
            manager.popBackStack(backStackId, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            backStackId = -1;
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
