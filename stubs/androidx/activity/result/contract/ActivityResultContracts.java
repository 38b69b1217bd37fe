// Stand-in for androidx.activity.result.contract.ActivityResultContracts with its RequestPermission:
// launching asks Android for one permission; the result is whether it was granted.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ActivityResultContracts {
    public static class RequestPermission {
        public void launch(Activity activity, String permission, int requestCode) {
            activity.requestPermissions(new String[] {permission}, requestCode);
        }

        public Boolean parseResult(int[] grantResults) {
            return grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
