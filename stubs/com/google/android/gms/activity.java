// Stand-in for com.google.android.gms.activity, called first in MainActivity.onCreate: nothing is
// read back from it, so it has no effect.
package com.google.android.gms;

import android.app.Activity;

public final class activity {
    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
