// Stand-in for androidx.fragment.app.FragmentManager under its renamed name (w_2); all members are
// FragmentManager's, beginTransaction giving the renamed transaction type.
package androidx.fragment.app;

public class w_2 extends FragmentManager {
    w_2(android.app.FragmentManager manager) {
        super(manager);
    }

    @Override
    public E_2 o() {
        return (E_2) super.o();
    }
}
