// Stand-in for AndroidX ViewPager: pages from a PagerAdapter laid side by side, one page wide
// each, scrolled to the current one. Keeps the current page and its two neighbours instantiated,
// applies the page transformer to each, and changes page on setCurrentItem or a
// horizontal swipe of a quarter page, telling its page change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /** Position 0 is the current page, -1 left of it, 1 right. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /** ViewPager.OnPageChangeListener (page selection). */
    public interface OnPageChangeListener {
        /**
         * Unlike the AndroidX interface, which also declares onPageScrolled and
         * onPageScrollStateChanged, this one has only onPageSelected, so listeners never hear of
         * scroll offsets or drag state.
         */
        void onPageSelected(int position);
    }

    private record Page(int position, Object object) { }

    private final List<Page> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int current;
    private PageTransformer transformer;
    private boolean reverseDrawingOrder;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (Page page : pages) this.adapter.destroyItem(this, page.position, page.object);
        }
        pages.clear();
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) return;
        current = item;
        populate();
        // AndroidX smooth-scrolls to the new page once the pager has been laid out, but this stub
        // jumps there at once. So the transformer only ever gets whole positions such as -1, 0 and
        // 1, never the fractions AndroidX passes mid-scroll.
        scrollTo(current * getWidth(), 0);
        transformPages();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) listener.onPageSelected(item);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.reverseDrawingOrder = reverseDrawingOrder;
        this.transformer = transformer;
        setChildrenDrawingOrderEnabled(transformer != null);
        transformPages();
    }

    private void populate() {
        if (adapter == null) return;
        int first = Math.max(0, current - 1), last = Math.min(adapter.getCount() - 1, current + 1);
        for (int i = pages.size() - 1; i >= 0; i--) {
            Page page = pages.get(i);
            if (page.position < first || page.position > last) {
                pages.remove(i);
                adapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) pages.add(new Page(position, adapter.instantiateItem(this, position)));
        }
        requestLayout();
        invalidate();
    }

    private Page pageAt(int position) {
        for (Page page : pages) if (page.position == position) return page;
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) if (adapter.isViewFromObject(child, page.object)) return page;
        return null;
    }

    private void transformPages() {
        if (transformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = pageOf(child);
            if (page != null) transformer.transformPage(child, page.position - current);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Pages drawn in page order (reversed on request); other children keep their place.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < childCount; i++) order.add(i);
        order.sort((a, b) -> {
            Page pa = pageOf(getChildAt(a)), pb = pageOf(getChildAt(b));
            int ka = pa == null ? a : pa.position, kb = pb == null ? b : pb.position;
            return reverseDrawingOrder ? Integer.compare(kb, ka) : Integer.compare(ka, kb);
        });
        return order.get(drawingPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = pageOf(child);
            int left = (page == null ? current : page.position) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(current * width, 0);
        transformPages();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
            }
            case MotionEvent.ACTION_MOVE -> {
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) dragging = true;
            }
            default -> { }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> downX = ev.getX();
            case MotionEvent.ACTION_UP -> {
                float dx = ev.getX() - downX;
                // In AndroidX the pages follow the finger, and the target page is chosen from drag
                // distance and fling velocity. Here nothing moves until release, and only a
                // release more than a quarter of the width from the down point changes the page,
                // by exactly one.
                if (Math.abs(dx) > getWidth() / 4f) setCurrentItem(current + (dx < 0 ? 1 : -1));
                dragging = false;
            }
            case MotionEvent.ACTION_CANCEL -> dragging = false;
            default -> { }
        }
        return true;
    }
}
