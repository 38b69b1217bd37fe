// Stand-in for Material's NavigationBarView with its OnItemSelectedListener:
// a horizontal row of item views built from a menu resource. The menu comes from
// the layout attribute named "menu" (app:menu="@menu/..."); each item view carries its menu
// item's id, and a click selects that item.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationBarView extends LinearLayout {

    /** True selects the item. */
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final View[] itemViews;
    private OnItemSelectedListener listener;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // PopupMenu hands out an empty platform Menu to inflate into; it is never shown.
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        itemViews = new View[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setCheckable(true).setChecked(i == 0);
            TextView view = new TextView(context);
            view.setId(item.getItemId());
            view.setText(item.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            view.setOnClickListener(v -> onItemClick(item));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            itemViews[i] = view;
        }
        showChecked();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void onItemClick(MenuItem item) {
        if (item.isChecked()) return;
        if (listener != null && !listener.onNavigationItemSelected(item)) return;
        for (int i = 0; i < menu.size(); i++) menu.getItem(i).setChecked(menu.getItem(i) == item);
        showChecked();
    }

    /** Keeps the checked item across a recreate, as the real view's saved state does. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isChecked()) state.putInt("checked", i);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        int checked = bundle.getInt("checked");
        for (int i = 0; i < menu.size(); i++) menu.getItem(i).setChecked(i == checked);
        showChecked();
    }

    private void showChecked() {
        for (int i = 0; i < menu.size(); i++) {
            View view = itemViews[i];
            boolean checked = menu.getItem(i).isChecked();
            view.setSelected(checked);
            view.setAlpha(checked ? 1f : 0.6f);
        }
    }
}
