// Stand-in for AdMob's MobileAds: the ad service can't be had, so initialisation completes at once
// and the listener is told on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    // initialize(context, listener)
    public static void a(Context context, Y2.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new Y2.b_2()));
    }
}
