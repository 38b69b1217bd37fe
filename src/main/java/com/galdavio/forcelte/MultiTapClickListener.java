/*
 * Counts clicks inside a window opened by the first tap. Reaching five taps inside that window
 * calls onMultiTap, and resetTaps then clears both fields for the next round.
 */
package com.galdavio.forcelte;

import android.os.Handler;
import android.view.View;

// calls onMultiTap after five taps within one second of the first tap
public abstract class MultiTapClickListener implements View.OnClickListener {

    public int tapCount = 0;
    public long firstTapTime = 0;
    public final Handler handler = new Handler();

    public abstract void onMultiTap(View v);

    public final void resetTaps() {
        tapCount = 0;
        firstTapTime = 0;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();

        // A tap more than 1000 ms after the window opened starts a new window, so taps at 0, 300,
        // 600, 900 and 1100 ms leave a count of only one.
        if (firstTapTime == 0 || currentTime - firstTapTime > 1000) {
            firstTapTime = currentTime;
            tapCount = 0;
        }

        tapCount++;

        if (tapCount == 5) {
            onMultiTap(v);
            resetTaps();
        }
    }
}
