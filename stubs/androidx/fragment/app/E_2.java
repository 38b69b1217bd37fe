// Stand-in for androidx.fragment.app.FragmentTransaction under its renamed name (E_2); all members
// are FragmentTransaction's.
package androidx.fragment.app;

public class E_2 extends FragmentTransaction {
    E_2(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
