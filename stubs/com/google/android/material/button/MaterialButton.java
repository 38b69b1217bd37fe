// Stand-in for Material's MaterialButton: a platform Button that turns checkable inside a
// MaterialButtonToggleGroup (a click toggles it; state_checked drives its drawables).
package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

public class MaterialButton extends Button implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private static final int CHECKED_TINT = 0xFF66BB6A;

    boolean checkable;
    boolean checked;
    MaterialButtonToggleGroup group;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        checked = attrs != null
                && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean value) {
        if (!checkable || checked == value) return;
        checked = value;
        refreshDrawableState();
        // a checked button is tinted, so the group shows which one is selected
        setBackgroundTintList(value ? ColorStateList.valueOf(CHECKED_TINT) : null);
        if (group != null) group.onButtonChecked(this, value);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        if (checkable) toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }
}
