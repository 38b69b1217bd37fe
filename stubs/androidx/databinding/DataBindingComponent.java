// Stand-in for androidx.databinding.DataBindingComponent: the component passed to bindings (none here).
package androidx.databinding;

public interface DataBindingComponent {
}
