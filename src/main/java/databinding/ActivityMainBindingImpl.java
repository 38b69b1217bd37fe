/*
 * A concrete binding that uses the given root view itself as mainLayout and declares no local
 * fields.
 */
package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_main, whose root (tagged layout/activity_main_0) is mainLayout.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 0 as localFieldCount, and the cast throws ClassCastException if the root is not a
        // CoordinatorLayout.
        super(bindingComponent, root, 0, (CoordinatorLayout) root);
    }
}
