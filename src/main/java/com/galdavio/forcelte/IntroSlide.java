package com.galdavio.forcelte;

/**
 * One page of the intro: a title, a subtitle and a picture.
 */
public class IntroSlide {
    public final String title;
    public final String subTitle;
    public final int imageResId;

    public IntroSlide(String title, String subTitle, int imageResId) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageResId = imageResId;
    }
}
