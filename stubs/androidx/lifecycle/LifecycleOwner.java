// Stand-in for androidx.lifecycle.LifecycleOwner: something with a lifecycle (a fragment's view).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
