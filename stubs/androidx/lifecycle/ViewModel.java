// Stand-in for androidx.lifecycle.ViewModel: state kept by its owner's store; onCleared runs when the
// owner is gone for good.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
