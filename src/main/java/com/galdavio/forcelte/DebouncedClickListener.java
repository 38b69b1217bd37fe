package com.galdavio.forcelte;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0L;

    @Override
    public final void onClick(View v) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // The time is stamped before the check, so rejected taps also restart the window: taps at
        // 0, 500 and 1000 ms fire only the first.
        lastClickTime = currentTime;

        // Click debounce check
        if (elapsedTime <= 600L) return;

        onSingleClick(v);
    }

    /**
     * This method receives clicks that come more than 600 ms after the previous click.
     * Implement your actual click logic here.
     */
    public abstract void onSingleClick(View v);
}
