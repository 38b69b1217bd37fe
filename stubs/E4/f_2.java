// Stand-in for UMP's UserMessagingPlatform (renamed members). No consent form is ever required, so
// loading/showing a form and showing the privacy options tell the listener (on the main thread)
// with no error.
package E4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class f_2 {
    private f_2() {
    }

    // getConsentInformation
    public static c_2 a(Context context) {
        return new c_2(context);
    }

    // loadAndShowConsentFormIfRequired
    public static void b(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    // showPrivacyOptionsForm
    public static void c(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
