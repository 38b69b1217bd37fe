// Stand-in for the welcome library's WelcomeActivity: shows the configured pages one at a time
// (image, title, text on the page's background). A swipe left or the button goes to the next
// page; past the last page the button, or a swipe when swipeToDismiss is set, closes the screen.
package com.stephentuso.welcome;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WelcomeActivity extends Activity {
    private WelcomeConfiguration configuration;
    private GestureDetector swipes;
    private int position;
    private LinearLayout pageView;
    private ImageView image;
    private TextView title;
    private TextView text;
    private Button next;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();

        pageView = new LinearLayout(this);
        pageView.setOrientation(LinearLayout.VERTICAL);
        pageView.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        pageView.setPadding(pad, pad, pad, pad);
        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(24);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        text = new TextView(this);
        text.setTextSize(16);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        next = new Button(this);
        next.setOnClickListener(v -> showPage(position + 1, true));
        pageView.addView(image);
        pageView.addView(title);
        pageView.addView(text);
        pageView.addView(next);
        // A single view has its contents swapped, with no page indicator or skip button, unlike
        // the library, which pages through a ViewPager showing both.
        setContentView(pageView);

        swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showPage(velocityX < 0 ? position + 1 : position - 1, configuration.swipeToDismiss);
                return true;
            }
        });
        showPage(0, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return swipes.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    /** Shows page index; past the last one, finishes when allowed. */
    private void showPage(int index, boolean finishPastEnd) {
        if (index >= configuration.pages.size()) {
            if (finishPastEnd) {
                // This only finishes: no result is set and nothing records completion, unlike the
                // library, which stores the welcome screen as done and returns RESULT_OK.
                finish();
            }
            return;
        }
        if (index < 0) {
            return;
        }
        position = index;
        BasicPage page = configuration.pages.get(index);
        if (page.backgroundColorResId != 0) {
            pageView.setBackgroundColor(getResources().getColor(page.backgroundColorResId, getTheme()));
        }
        image.setImageResource(page.drawableResId);
        title.setText(page.title);
        text.setText(page.description);
        next.setText(index == configuration.pages.size() - 1 ? "Done" : "Next");
    }
}
