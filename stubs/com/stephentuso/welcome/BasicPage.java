// Stand-in for the welcome library's BasicPage: a page with an image, a title, a text and a
// background colour.
package com.stephentuso.welcome;

public class BasicPage {
    final int drawableResId;
    final String title;
    final String description;
    int backgroundColorResId;

    public BasicPage(int drawableResId, String title, String description) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.description = description;
    }

    /** Background colour, a colour resource. */
    public BasicPage background(int colorResId) {
        backgroundColorResId = colorResId;
        return this;
    }
}
