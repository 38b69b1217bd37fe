// Stand-in for androidx.lifecycle.ViewModelStoreOwner: an owner of a ViewModel store (the activity).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
