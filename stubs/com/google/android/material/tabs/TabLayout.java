// Stand-in for Material's TabLayout: a horizontal row of tab views (the pager's page titles) with
// an indicator line under the selected one. Selecting a tab (click or the pager's page change)
// tells the OnTabSelectedListeners and moves the linked ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final float indicatorHeight;
    private Tab selected;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        indicator.setColor(a.getColor(0, 0xFF000000));
        a.recycle();
        indicatorHeight = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** One tab per page of the pager's adapter; tab and page selection follow each other. */
    public void setupWithViewPager(ViewPager viewPager) {
        tabs.clear();
        removeAllViews();
        selected = null;
        pager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(position -> {
            if (viewPager == pager && position < tabs.size() && tabs.get(position) != selected) select(tabs.get(position));
        });
        // Tabs are built once here from the adapter's count. The library watches the adapter and
        // rebuilds its tabs when the data changes; later changes are not followed here.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (24 * dp));
            Tab tab = new Tab(i, view);
            view.setOnClickListener(v -> select(tab));
            tabs.add(tab);
            // Each tab takes an equal share of the width and the row never scrolls, unlike the
            // library's TabLayout, which is a HorizontalScrollView.
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (!tabs.isEmpty()) select(tabs.get(Math.min(viewPager.getCurrentItem(), tabs.size() - 1)));
    }

    private void select(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabReselected(tab);
            return;
        }
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) t.view.setSelected(t == tab);
        invalidate();
        if (old != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabUnselected(old);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) listener.onTabSelected(tab);
        if (pager != null && pager.getCurrentItem() != tab.position) pager.setCurrentItem(tab.position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected != null) {
            // The indicator jumps straight to the selected tab, while the library's indicator
            // slides with the pager's scroll offset.
            canvas.drawRect(selected.view.getLeft(), getHeight() - indicatorHeight, selected.view.getRight(), getHeight(), indicator);
        }
    }
}
