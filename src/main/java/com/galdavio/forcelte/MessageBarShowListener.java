package com.galdavio.forcelte;

import android.animation.Animator;

/**
 * Ends the message bar's slide-in: the bar counts as visible, and a dismissable message hides
 * itself after a few seconds (the close button hides any message).
 */
public class MessageBarShowListener implements Animator.AnimatorListener {
    private static final long AUTO_HIDE_DELAY_MS = 4000L;

    private final MainActivity activity;
    private final MainActivity.ToastMessage toast;

    public MessageBarShowListener(MainActivity activity, MainActivity.ToastMessage toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.panelState = MainActivity.ViewState.VISIBLE;
        if (toast.dismissable) {
            activity.mainHandler.postDelayed(activity::hideMessageBar, AUTO_HIDE_DELAY_MS);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
