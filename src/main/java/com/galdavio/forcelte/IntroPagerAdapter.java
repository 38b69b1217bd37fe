/*
 * ViewPager asks instantiateItem for each page. It inflates intro_slide, fills it from the slide
 * at that position and adds the page to the container itself. The page view doubles as the key
 * object, which is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The intro's pages, one slide each: picture, title and subtitle.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * The list is stored as given. getCount reads its size on every call, so if the list changes,
     * notifyDataSetChanged is needed before the pager sees it.
     */
    private final List<IntroSlide> slides;

    public IntroPagerAdapter(Context context, List<IntroSlide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IntroSlide slide = slides.get(position);
        // attachToRoot is false so the call returns the page itself; with true it would return the
        // container.
        View page = LayoutInflater.from(context).inflate(R.layout.intro_slide, container, false);
        ((ImageView) page.findViewById(R.id.slide_image)).setImageResource(slide.imageResId);
        ((TextView) page.findViewById(R.id.slide_title)).setText(slide.title);
        ((TextView) page.findViewById(R.id.slide_sub_title)).setText(slide.subTitle);
        // PagerAdapter requires instantiateItem to add the page to the container itself; without
        // this the pager would show nothing.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
