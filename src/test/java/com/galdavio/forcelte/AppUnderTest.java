/*
 * Robolectric helpers shared by the tests. start clears the first-start flag, builds MainActivity
 * and advances the main looper so startup work runs. The readers then fetch the fragment in the
 * container, the fragment tagged dialog, and the message bar's title and text. start must come
 * first. showDialog builds an InfoDialogFragment from four string arguments under the same tag.
 */
package com.galdavio.forcelte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps the tests share: the app started past the intro, its screen, dialog and message bar. */
final class AppUnderTest {
    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The name is the package name plus _preferences, the file Android
        // uses for default shared preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.galdavio.forcelte_preferences", 0);
    }

    static MainActivity start() {
        // commit writes synchronously, so the flag is stored before the activity reads it during
        // creation.
        prefs().edit().putBoolean("firstStart", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time lets posted and delayed startup tasks run before the test
        // looks at the screen.
        idle(2000);
        return activity;
    }

    static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Fragment screen(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    static Fragment dialog(MainActivity activity) {
        return activity.getFragmentManager().findFragmentByTag("dialog");
    }

    static String message(MainActivity activity) {
        // Joining title and text with a bar lets one assertion check both, for example
        // "title|text".
        return ((TextView) activity.findViewById(R.id.message_title)).getText() + "|"
                + ((TextView) activity.findViewById(R.id.message_text)).getText();
    }

    /** An InfoDialogFragment shown as MainActivity shows its dialogs. */
    static InfoDialogFragment showDialog(MainActivity activity, String title, String left, String right, String extra) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("title_key", title);
        args.putString("left_key", left);
        args.putString("right_key", right);
        args.putString("extra_key", extra);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "dialog");
        // Gives the fragment transaction and the dialog's first layout time to run before the
        // caller inspects it.
        idle(100);
        return dialog;
    }
}
