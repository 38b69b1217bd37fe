/*
 * Holds the view reference for the main activity layout, and its subclasses pass the already
 * inflated root and its CoordinatorLayout to the constructor.
 */
package databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_main: its root, the CoordinatorLayout mainLayout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final CoordinatorLayout mainLayout;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the layout reference is fixed once
     * assigned.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout mainLayout) {
        super(bindingComponent, root, localFieldCount);
        this.mainLayout = mainLayout;
    }
}
