// Stand-in for androidx.lifecycle.ViewModelProvider under its renamed name (H_2): a(Class) is get.
package androidx.lifecycle;

public class H_2 extends ViewModelProvider {
    public H_2(ViewModelStoreOwner owner) {
        super(owner);
    }

    /** get */
    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
