/*
 * Checks a permission for the app's own process ID and user ID and returns the platform's grant or
 * deny constant.
 */
package permission;

import android.content.Context;
import android.os.Process;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
