// Stand-in for androidx.core.app.ActivityCompat: asks Android for permissions; the
// answer goes to the activity's onRequestPermissionsResult.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
