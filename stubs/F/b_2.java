// Stand-in for androidx.core.app.ActivityCompat (renamed F.b_2): asks Android for permissions; the
// answer goes to the activity's onRequestPermissionsResult.
package F;

import android.app.Activity;

public final class b_2 {
    private b_2() {
    }

    /** requestPermissions */
    public static void p(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
