// Stand-in for androidx.core.view.WindowInsetsCompat over the platform's WindowInsets.
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public androidx.core.graphics.Insets getInsets(int typeMask) {
        // The platform call exists only from API 30, while the library also serves older releases.
        Insets i = insets.getInsets(typeMask);
        return new androidx.core.graphics.Insets(i.left, i.top, i.right, i.bottom);
    }

    public static final class Type {
        private Type() {
        }

        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }
    }
}
