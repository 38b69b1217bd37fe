/*
 * Reads the theme preference from the app's default-named preferences file and sets AppCompat's
 * process-wide night mode to match it.
 */
package main;

import android.content.Context;

import com.galdavio.forcelte.MainActivity;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the theme chosen in the theme dialog (preference "theme": light, dark or system).
 */
public class LayoutHelper {
    public static void apply(MainActivity activity) {
        // A missing preference reads as dark.
        String theme = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("theme", "dark");
        if ("light".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("system".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
