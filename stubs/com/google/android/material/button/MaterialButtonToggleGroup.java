// Stand-in for Material's MaterialButtonToggleGroup: a horizontal LinearLayout of MaterialButtons
// with checked state, single selection and checked-button listeners. Layout attributes read by
// name: singleSelection, selectionRequired (booleans), checkedButton (an id).
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialButtonToggleGroup extends LinearLayout {

    public interface OnButtonCheckedListener {
        void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked);
    }

    private final List<OnButtonCheckedListener> listeners = new ArrayList<>();
    private boolean singleSelection;
    private boolean selectionRequired;
    private int initialChecked = View.NO_ID;

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "singleSelection" -> singleSelection = attrs.getAttributeBooleanValue(i, false);
                case "selectionRequired" -> selectionRequired = attrs.getAttributeBooleanValue(i, false);
                case "checkedButton" -> initialChecked = attrs.getAttributeResourceValue(i, View.NO_ID);
                default -> { }
            }
        }
    }

    public void addOnButtonCheckedListener(OnButtonCheckedListener listener) {
        listeners.add(listener);
    }

    /** The checked button's id in single selection, else View.NO_ID. */
    public int getCheckedButtonId() {
        if (!singleSelection) return View.NO_ID;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MaterialButton button && button.isChecked()) return button.getId();
        }
        return View.NO_ID;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof MaterialButton button) {
            if (button.getId() == View.NO_ID) button.setId(View.generateViewId());
            button.checkable = true;
            button.group = this;
            if (button.isChecked()) onButtonChecked(button, true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (initialChecked != View.NO_ID && findViewById(initialChecked) instanceof MaterialButton button) {
            button.setChecked(true);
        }
    }

    /** Called by a child button after its checked state changed. */
    void onButtonChecked(MaterialButton button, boolean checked) {
        if (checked && singleSelection) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof MaterialButton other && other != button) other.setChecked(false);
            }
        }
        // Unchecking the last checked button is undone here by setting its checked flag and
        // drawable state back directly. Listeners are not told, and the tint that setChecked
        // cleared stays off. In the library, the button simply stays checked.
        if (!checked && selectionRequired && !anyChecked()) {
            button.checked = true;
            button.refreshDrawableState();
            return;
        }
        for (OnButtonCheckedListener listener : new ArrayList<>(listeners)) {
            listener.onButtonChecked(this, button.getId(), checked);
        }
    }

    private boolean anyChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MaterialButton button && button.isChecked()) return true;
        }
        return false;
    }
}
