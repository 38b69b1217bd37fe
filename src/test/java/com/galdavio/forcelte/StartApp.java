package com.galdavio.forcelte;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;

/**
 * The app's start here: Robolectric is the Android host. Starts the api server stand-in, points the
 * settings at the local files, launches MainActivity as Android would (and the activity it opens,
 * such as the intro on a first start), lets it run a few seconds, prints the texts on screen and
 * writes a picture of it to target/start.png.
 *
 * Run: mvn -B test -Dtest=StartApp (a first start), or with -Dstart.returning=true (a later one).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final ApiServer server = new ApiServer(0);

    @Before
    public void settings() throws IOException {
        server.start();
        System.setProperty("billing.catalog", new File("stubs/billing/catalog.properties").getAbsolutePath());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("billing.catalog");
    }

    @Test
    public void start() throws IOException, ClassNotFoundException {
        if (Boolean.getBoolean("start.returning")) {
            // a later start: the intro has been seen
            RuntimeEnvironment.getApplication().getSharedPreferences("com.galdavio.forcelte_preferences", 0)
                    .edit().putBoolean("firstStart", false).commit();
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(Duration.ofSeconds(3));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName(), true, getClass().getClassLoader()).asSubclass(Activity.class),
                    next).setup().get();
            run(Duration.ofSeconds(2));
        }
        View root = activity.getWindow().getDecorView();
        // lay the window out as the next frame would
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        endAnimations(root);
        root.draw(new android.graphics.Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void run(Duration time) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The picture shows the screen as it is once the views' animations (fade-ins) are over. */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
