// Stand-in for androidx.activity.EdgeToEdge (renamed l_2): the activity draws behind transparent
// system bars, and its views get the bar sizes as window insets.
package androidx.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

public final class l_2 {
    private l_2() {
    }

    /** enable */
    public static void a(Activity activity) {
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
