// Stand-in for androidx.appcompat.app.AppCompatDelegate: the app-wide default night
// mode, applied to the uiMode of every running AppCompatActivity and of each one created later.
package androidx.appcompat.app;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int defaultNightMode = -1; // follow the system
    private static final Set<AppCompatActivity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static void setDefaultNightMode(int mode) {
        defaultNightMode = mode;
        for (AppCompatActivity activity : activities) {
            apply(activity);
        }
    }

    static void attach(AppCompatActivity activity) {
        activities.add(activity);
        apply(activity);
    }

    static void detach(AppCompatActivity activity) {
        activities.remove(activity);
    }

    private static void apply(AppCompatActivity activity) {
        int night;
        if (defaultNightMode == MODE_NIGHT_YES) {
            night = Configuration.UI_MODE_NIGHT_YES;
        } else if (defaultNightMode == MODE_NIGHT_NO) {
            night = Configuration.UI_MODE_NIGHT_NO;
        } else {
            return; // the system's own setting stays
        }
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == night) {
            return;
        }
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        // This stub only rewrites the activity's Resources configuration in place. AppCompat
        // instead recreates the activity on a night-mode change unless the activity handles uiMode
        // itself.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
