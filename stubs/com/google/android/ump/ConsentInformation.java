// Stand-in for UMP's ConsentInformation (plain name, as NotifyReciver calls it; E4.c_2 adds the
// renamed members). The consent service can't be had: the consent state is kept in the app's
// "ump_consent" preferences; once an info update has succeeded, consent is not required and ads
// may be requested. reset() clears it.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String KEY_UPDATED = "info_updated";

    protected final SharedPreferences preferences;

    protected ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void reset() {
        preferences.edit().clear().apply();
    }

    protected boolean isUpdated() {
        return preferences.getBoolean(KEY_UPDATED, false);
    }

    protected void setUpdated() {
        preferences.edit().putBoolean(KEY_UPDATED, true).apply();
    }
}
