// Stand-in for androidx.core.splashscreen.SplashScreen (renamed Q.c_2): while the keep condition
// holds, the activity's content is not drawn (a pre-draw listener on the content view cancels each
// frame), so the window's starting background stays on screen.
package Q;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class c_2 {
    /** SplashScreen.KeepOnScreenCondition */
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    private final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** installSplashScreen */
    public static c_2 c(Activity activity) {
        return new c_2(activity);
    }

    /** setKeepOnScreenCondition */
    public void d(KeepOnScreenCondition condition) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
