// Stand-in for AdMob's InterstitialAd. The ad service can't be had: every load reports no fill to
// the callback (on the main thread), so no interstitial is ever made.
package f3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    // load(context, adUnitId, request, callback)
    public static void b(Context context, String adUnitId, S2.g_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.a(new S2.m_2(S2.m_2.ERROR_CODE_NO_FILL, "No fill.")));
    }

    // setFullScreenContentCallback
    public abstract void c(S2.l_2 callback);

    // show
    public abstract void e(Activity activity);
}
