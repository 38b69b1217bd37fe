// Stand-in for the welcome library's WelcomeConfiguration: the pages, in order, and whether a
// swipe past the last page closes the screen.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {
    final List<BasicPage> pages;
    final boolean swipeToDismiss;

    WelcomeConfiguration(Builder builder) {
        pages = new ArrayList<>(builder.pages);
        swipeToDismiss = builder.swipeToDismiss;
    }

    public static class Builder {
        private final List<BasicPage> pages = new ArrayList<>();
        private boolean swipeToDismiss;

        public Builder(Context context) {
        }

        public Builder page(BasicPage page) {
            pages.add(page);
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
