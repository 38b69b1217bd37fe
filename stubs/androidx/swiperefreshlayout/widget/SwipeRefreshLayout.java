// Stand-in for AndroidX SwipeRefreshLayout: a FrameLayout around its content. Pulling down while
// the content is at its top (and not refreshing) starts a refresh and tells the listener; while
// refreshing a spinner shows at the top.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private ProgressBar spinner;
    private float downY;
    private boolean dragging;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This compares raw finger travel with 64dp, whereas the library halves the drag before
        // comparing it with its 64dp target, so there it takes about twice the pull.
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the spinner; does not call the listener. */
    public void setRefreshing(boolean value) {
        refreshing = value;
        if (value && spinner == null) {
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        }
        if (spinner != null) spinner.setVisibility(value ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                downY = ev.getY();
                dragging = false;
            }
            case MotionEvent.ACTION_MOVE -> {
                // Unlike the library, no spinner follows the finger while dragging.
                if (isEnabled() && !refreshing && ev.getY() - downY > touchSlop && !contentCanScrollUp()) dragging = true;
            }
            default -> { }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> downY = ev.getY();
            case MotionEvent.ACTION_UP -> {
                if (isEnabled() && !refreshing && ev.getY() - downY > triggerDistance && !contentCanScrollUp()) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                }
                dragging = false;
            }
            case MotionEvent.ACTION_CANCEL -> dragging = false;
            default -> { }
        }
        // Always consumes the event, even when disabled or refreshing, where the library returns
        // false.
        return true;
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner) return child.canScrollVertically(-1);
        }
        return false;
    }
}
