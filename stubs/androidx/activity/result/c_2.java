// Stand-in for androidx.activity.result.ActivityResultLauncher (renamed c_2): a(input) launches.
package androidx.activity.result;

public abstract class c_2<I> {
    /** launch */
    public abstract void a(I input);
}
