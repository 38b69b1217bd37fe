// Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestPermission (renamed
// e.c_2): launching asks Android for one permission; the result is whether it was granted.
package e;

import android.app.Activity;
import android.content.pm.PackageManager;

public class c_2 {
    public void launch(Activity activity, String permission, int requestCode) {
        activity.requestPermissions(new String[] {permission}, requestCode);
    }

    public Boolean parseResult(int[] grantResults) {
        return grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
