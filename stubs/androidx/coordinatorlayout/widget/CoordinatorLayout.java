// Stand-in for AndroidX CoordinatorLayout: a FrameLayout whose children carry
// CoordinatorLayout.e_2 (LayoutParams) with the gravity in field c.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Field c is the gravity the frame lays out by.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLayoutParams() instanceof e_2 params) params.gravity = params.c;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new e_2(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new e_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        e_2 result = params instanceof MarginLayoutParams margins ? new e_2(margins) : new e_2(params);
        if (params instanceof FrameLayout.LayoutParams frame) result.c = frame.gravity;
        return result;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof e_2;
    }

    /** CoordinatorLayout.LayoutParams: c = gravity. */
    public static class e_2 extends FrameLayout.LayoutParams {
        public int c;

        public e_2(int width, int height) {
            super(width, height);
            c = gravity;
        }

        e_2(Context context, AttributeSet attrs) {
            super(context, attrs);
            c = gravity;
        }

        e_2(MarginLayoutParams source) {
            super(source);
            c = gravity;
        }

        e_2(ViewGroup.LayoutParams source) {
            super(source);
            c = gravity;
        }
    }
}
