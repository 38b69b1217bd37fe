// Stand-in for Material's Snackbar: a bar with one TextView (id R.id.snackbar_text of the app's
// resources, found by name) added to the nearest CoordinatorLayout (else the content frame) and
// removed after its duration; one bar at a time.
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static Snackbar current;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final TextView text;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence message, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setBackgroundColor(0xFF323232);
        text = new TextView(context);
        int textId = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        if (textId != 0) text.setId(textId);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding((int) (16 * dp), (int) (14 * dp), (int) (16 * dp), (int) (14 * dp));
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** 0 long, -1 short, -2 indefinite, else milliseconds. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return new Snackbar(parent, text, duration);
    }

    public Snackbar setTextColor(int color) {
        text.setTextColor(color);
        return this;
    }

    public Snackbar setBackgroundTint(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (current != null && current != this) current.dismiss();
        current = this;
        // The bar is added and later removed at once, with none of the library's slide-in and
        // slide-out animation.
        if (view.getParent() == null) parent.addView(view);
        handler.removeCallbacks(dismiss);
        if (duration != LENGTH_INDEFINITE) {
            handler.postDelayed(dismiss, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    private void dismiss() {
        handler.removeCallbacks(dismiss);
        parent.removeView(view);
        if (current == this) current = null;
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout coordinator) return coordinator;
            if (view instanceof FrameLayout frame) {
                if (frame.getId() == android.R.id.content) return frame;
                fallback = frame;
            }
            ViewParent next = view.getParent();
            view = next instanceof View v ? v : null;
        }
        return fallback;
    }
}
