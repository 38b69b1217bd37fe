// Stand-in for Material's BottomNavigationView: the navigation bar of p4.f_2 (NavigationBarView).
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

public class BottomNavigationView extends p4.f_2 {

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
