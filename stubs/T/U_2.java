// Stand-in for androidx.core.view.ViewCompat (renamed T.U_2): a view's window insets listener, on
// the platform's View.setOnApplyWindowInsetsListener.
package T;

import android.view.View;

public final class U_2 {
    private U_2() {
    }

    /** androidx.core.view.OnApplyWindowInsetsListener */
    public interface OnApplyWindowInsetsListener {
        w0_2 onApplyWindowInsets(View view, w0_2 insets);
    }

    /** setOnApplyWindowInsetsListener */
    public static void y0(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new w0_2(insets)).insets);
    }
}
