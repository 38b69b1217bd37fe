package premium;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium state, kept in the app's default preferences under "prm": 111 means the ad-free
 * purchase is active.
 */
public class PremiumPrefs {
    private static final String KEY_PREMIUM = "prm";
    private final SharedPreferences prefs;

    public PremiumPrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getPremium() {
        return prefs.getInt(KEY_PREMIUM, 0);
    }
}
