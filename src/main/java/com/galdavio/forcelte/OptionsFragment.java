/*
 * Wires each control in fragment_options to MainActivity when the view is created. Both check
 * boxes first show the stored value, and only then start saving changes. The English box writes
 * force_en to "<package>_preferences", the default preference file name, and recreates the
 * activity. The SDK box shows the inverse of the stored "denied" flag and saves the inverse of its
 * new state.
 */
package com.galdavio.forcelte;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

/**
 * The options tab: theme, language, the SDK's data collection consent, the ads' privacy options
 * and the purchase status.
 */
public class OptionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        view.findViewById(R.id.theme_button).setOnClickListener(v -> activity.showThemeDialog());

        CheckBox english = view.findViewById(R.id.english_checkbox);
        // Defaults to unchecked when force_en was never stored.
        english.setChecked(prefs.getBoolean("force_en", false));
        // The listener is attached after setChecked, so showing the stored value does not trigger
        // a write and a recreate.
        english.setOnCheckedChangeListener((button, checked) -> {
            // apply updates the in-memory preferences at once, so the recreated activity reads the
            // new value even before it reaches disk.
            prefs.edit().putBoolean("force_en", checked).apply();
            activity.recreate();
        });

        CheckBox sdk = view.findViewById(R.id.sdk_checkbox);
        // Checked means allowed. Ticking the box stores denied = false, unticking it stores denied
        // = true.
        sdk.setChecked(!activity.isSdkConsentDenied());
        sdk.setOnCheckedChangeListener((button, checked) -> activity.saveSdkConsent(!checked));

        View privacy = view.findViewById(R.id.privacy_button);
        // GONE hides the button and frees its space when no consent form is required.
        privacy.setVisibility(activity.isConsentRequired() ? View.VISIBLE : View.GONE);
        privacy.setOnClickListener(v -> activity.showPrivacyOptionsForm());

        view.findViewById(R.id.purchase_status_button).setOnClickListener(v -> activity.showPurchaseStatus());
    }
}
