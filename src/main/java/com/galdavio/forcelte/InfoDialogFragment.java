/*
 * Builds a configurable info dialog in three steps. onAttach stores the host context and, when the
 * host implements the callback interface, the listener; onCreate reads the string keys from the
 * arguments; onCreateView opens the preferences file named after the package, styles the layout
 * and wires three buttons. Each click runs an action picked by the same key that chose that
 * button's label, mostly by casting the context to MainActivity, writing the stored theme and
 * recreating, finishing or dismissing. show adds the dialog through a transaction committed with
 * state loss allowed, so it can be shown after the host has saved its state.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import timber.log.Timber;

/**
 * Dialog whose title, texts and button actions are chosen by string keys read from the arguments
 * in onCreate. The same key fields drive both the button setup in onCreateView and the click handlers.
 */
public class InfoDialogFragment extends DialogFragment {

    /**
     * Stays null when the host passed to onAttach does not implement OnDialogActionListener.
     */
    public OnDialogActionListener actionListener;
    /**
     * Host context saved in onAttach. The click handlers cast it to MainActivity, so those actions
     * need the dialog to be hosted by that activity.
     */
    public Context context;
    /**
     * Opened in onCreateView and reused by the click and checkbox listeners to write the theme and
     * the ignore flag.
     */
    public SharedPreferences prefs;
    public String message;
    /**
     * Holds the title_key argument. Besides being shown as text, it selects a preset in
     * onCreateView, and that preset's string resource then replaces the shown text.
     */
    public String title;
    /**
     * The left_key, right_key and extra_key values each select a label in onCreateView and an
     * action in the matching click handler. A value with no case leaves the label as the title
     * preset or the layout set it.
     */
    public String leftAction;
    public String rightAction;
    public String extra;
    /**
     * Compared with "true" to decide whether the checkbox is shown.
     */
    public String scanShow;
    /**
     * Loaded from the scan_dialog_ignored preference, false when the key is absent.
     */
    public boolean scanIgnored;
    public boolean initialized = false;
    public MaterialCheckBox checkBox;


    /**
     * Callbacks the host implements. The right button calls onPrimaryAction and the left calls
     * onSecondaryAction, each before the dialog runs its own action; the extra button calls
     * neither.
     */
    public interface OnDialogActionListener {
        void onPrimaryAction(DialogFragment dialog);

        void onSecondaryAction(DialogFragment dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        TextView titleTv, messageTv;
        MaterialButton buttonLeft, buttonRight, buttonExtra;
        // Clears the window background so only the inflated layout's own shapes are drawn.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.info_dialog, container, false);
        // Matches the file name used for default preferences, so values written here share that
        // file.
        String name = context.getPackageName() + "_preferences";
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        scanIgnored = prefs.getBoolean("scan_dialog_ignored", false);
        titleTv = v.findViewById(R.id.dialog_title);
        messageTv = v.findViewById(R.id.dialog_message);
        titleTv.setText(title);
        messageTv.setText(message);
        buttonLeft = v.findViewById(R.id.dialog_left);
        buttonRight = v.findViewById(R.id.dialog_right);
        buttonExtra = v.findViewById(R.id.dialog_extra);

        // The title preset runs first, so the action switches below can override its labels and
        // visibility. For example, title "rate_app" with right_key "allow" ends with the right
        // button showing the allow text rather than the rate text.
        switch (title) {
            case "enable_ads":
                buttonExtra.setVisibility(View.VISIBLE);
                buttonExtra.setText(R.string.info_dialog_left_btn1_title);
                buttonRight.setText(R.string.info_dialog_right_btn1_title);
                titleTv.setText(R.string.info_dialog_title_ads);
                break;
            case "enable_sdk":
                titleTv.setText(R.string.info_dialog_title_enable_sdk);
                break;
            case "pending_purchase":
                buttonExtra.setVisibility(View.GONE);
                buttonRight.setVisibility(View.GONE);
                buttonLeft.setText(R.string.info_dialog_left_btn3_title);
                titleTv.setText(R.string.in_app_purchase_pending_getPro);
                break;
            case "rate_app":
                buttonExtra.setVisibility(View.GONE);
                titleTv.setText(R.string.info_dialog_title_rate_app);
                buttonRight.setText(R.string.info_dialog_title_rate_app);
                buttonLeft.setText(R.string.deny_permissions);
                break;
            case "force_update":
                titleTv.setText(R.string.forced_update_dialog_title);
                buttonExtra.setVisibility(View.GONE);
                break;
            case "new_update":
                titleTv.setText(R.string.forced_update_dialog_title);
                buttonExtra.setVisibility(View.GONE);
                break;
        }
        switch (rightAction) {
            case "day_night":
                buttonRight.setVisibility(View.VISIBLE);
                buttonLeft.setVisibility(View.VISIBLE);
                buttonRight.setText(R.string.info_dialog_right_btn3_title);
                buttonLeft.setText(R.string.info_dialog_left_btn4);
                break;
            case "update":
                buttonRight.setVisibility(View.VISIBLE);
                buttonRight.setText(R.string.info_dialog_right_btn2_title);
                break;
            case "allow":
                buttonRight.setText(R.string.allow_permissions);
                break;
        }
        // Runs after the right-action switch, so "hide" here wins over the left button that
        // "day_night" makes visible.
        switch (leftAction) {
            case "exit":
                buttonLeft.setText(R.string.info_dialog_left_btn2_title);
                break;
            case "hide":
                buttonLeft.setVisibility(View.GONE);
                break;
            case "cancel":
                buttonLeft.setVisibility(View.VISIBLE);
                buttonLeft.setText(R.string.deny_permissions);
                break;
            case "buy_ad_free":
                buttonLeft.setText(R.string.info_dialog_left_btn_ad_free);
                break;
        }

        // Runs last. Here "hide" removes the extra button that the "enable_ads" preset shows, and
        // "system" shows it again after presets such as "pending_purchase" hid it.
        switch (extra) {
            case "hide":
                buttonExtra.setVisibility(View.GONE);
                break;
            case "system":
                buttonExtra.setVisibility(View.VISIBLE);
                buttonExtra.setText(R.string.info_dialog_extra_btn1_title);
                break;
        }
        // The listener is notified before any action, so the host sees the click even for values
        // with no case here, such as "allow".
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onPrimaryAction(InfoDialogFragment.this);
                switch (rightAction) {
                    case "update":
                        ((MainActivity) context).openPlayStore(false, "");
                        ((MainActivity) context).finish();
                        break;
                    case "day_night":
                        // apply updates the in-memory preferences at once, so the recreated
                        // activity can read "light" even before the disk write finishes.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("theme", "light");
                        editor.apply();
                        ((MainActivity) context).recreate();
                        break;
                    // "ok" is the only right-button value that dismisses. The other cases rely on
                    // the host finishing or recreating.
                    case "ok":
                        dismiss();
                        break;
                    case "allow_ads":
                        break;
                    case "rate":
                        ((MainActivity) context).requestInAppReview();
                        break;
                }
            }
        });
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onSecondaryAction(InfoDialogFragment.this);
                switch (leftAction) {
                    // The left action "dark" has no label case in onCreateView, so its text comes
                    // from a preset or from the right-action switch, such as "day_night".
                    case "dark":
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("theme", "dark");
                        editor.apply();
                        ((MainActivity) context).recreate();
                        break;
                    case "exit":
                        ((MainActivity) context).finish();
                        break;
                    case "buy_ad_free":
                        ((MainActivity) context).replaceFragment(new pro.GetProFragment(), "get_pro_fragment");
                        break;
                    case "cancel":
                        dismiss();

                        break;
                }
            }
        });
        buttonExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one notifies no listener; it only logs the
                // extra key and acts on it.
                Timber.tag("FRAGMENT_CHECK").i(extra);
                // "cancel_ads" has no label case above, so for that value the button keeps the
                // text set by the "enable_ads" preset or the layout.
                switch (extra) {
                    case "system":
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("theme", "system");
                        editor.apply();
                        ((MainActivity) context).recreate();
                        break;
                    case "cancel_ads":
                        dismiss();
                        break;
                }
            }
        });
        checkBox = v.findViewById(R.id.dialog_checkbox);
        // The checkbox stays as the layout defines it unless scan_show is exactly "true". Case
        // matters, so "TRUE" does not show it.
        if (scanShow.equals("true")) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(false); // default
            // Each toggle writes rate_dialog_ignored_ straight from the checked state, so the
            // stored flag mirrors the box after its last change.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Timber.tag("TAG").i(isChecked + "");
                if (!isChecked) {
                    prefs.edit().putBoolean("rate_dialog_ignored_", false).apply();
                } else {
                    prefs.edit().putBoolean("rate_dialog_ignored_", true).apply();
                }
            });

        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the base show with a plain add committed with state loss allowed. Showing after
     * onSaveInstanceState therefore does not throw, but the dialog may be lost on restore. Any
     * exception is logged and swallowed, which leaves the dialog unshown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Timber.i("DIALOG_EXCEPTION ");
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            actionListener = (OnDialogActionListener) context;
        } catch (ClassCastException e) {
            // the host may not implement the listener
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to the string "null" (or "false" for scan_show), never a
        // null reference, so the string switches in onCreateView do not throw on them. The message key is
        // spelled "massage_key", and callers must use that spelling.
        message = getArguments().getString("massage_key", "null");
        title = getArguments().getString("title_key", "null");
        leftAction = getArguments().getString("left_key", "null");
        rightAction = getArguments().getString("right_key", "null");
        extra = getArguments().getString("extra_key", "null");
        scanShow = getArguments().getString("scan_show", "false");

    }


}
