// Stand-in for androidx.core.content.ContextCompat (renamed G.a_2): the context's own permission
// check, drawables and colours.
package G;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public final class a_2 {
    private a_2() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** getColor */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }

    /** getDrawable */
    public static Drawable e(Context context, int id) {
        return context.getDrawable(id);
    }
}
