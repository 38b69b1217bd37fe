// Stand-in for androidx.core.view.WindowInsetsCompat (renamed T.w0_2) over the platform's WindowInsets.
package T;

import android.graphics.Insets;
import android.view.WindowInsets;

public class w0_2 {
    final WindowInsets insets;

    w0_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** getInsets(typeMask) */
    public J.b_2 f(int typeMask) {
        Insets i = insets.getInsets(typeMask);
        return new J.b_2(i.left, i.top, i.right, i.bottom);
    }

    /** WindowInsetsCompat.Type */
    public static final class m_2 {
        private m_2() {
        }

        /** systemBars */
        public static int e() {
            return WindowInsets.Type.systemBars();
        }
    }
}
