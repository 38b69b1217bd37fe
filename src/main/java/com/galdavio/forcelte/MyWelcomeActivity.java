/*
 * Builds the app's first-run tutorial through the welcome library. configuration() switches the
 * window to fullscreen, then returns three swipeable pages, each with an image, title, body text
 * and background colour.
 */
package com.galdavio.forcelte;

import android.view.WindowManager;

import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class MyWelcomeActivity extends WelcomeActivity {

    @Override
    protected WelcomeConfiguration configuration() {
        // Passing FLAG_FULLSCREEN as both the value and the mask changes only that flag, hiding
        // the status bar and leaving other window flags untouched.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Pages show in the order they are added. swipeToDismiss(true) lets the user close the
        // tutorial by swiping past the last page.
        return new WelcomeConfiguration.Builder(this)
                .page(new BasicPage(R.drawable.lte_ico2,
                        "Welcome to Force LTE ",
                        " ")
                        .background(R.color.LTE_green_superdark)
                )

                .page(new BasicPage(R.drawable.tut3,
                        "Info ",
                        " Please read important information, choose it from the left navigation bar, also check out |How to use|")
                        .background(R.color.LTE_green_dark)
                )

                .page(new BasicPage(R.drawable.tut2,
                        "It is easy! ",
                        " Force your phone to work in only LTE, 3G or 2G mode, just chose it from the list. ")
                        .background(R.color.LTE_green_light))
                .swipeToDismiss(true)

                .build();
    }

}
