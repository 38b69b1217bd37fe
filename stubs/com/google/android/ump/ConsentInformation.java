// Stand-in for UMP's ConsentInformation. The consent service can't be had: the consent state is kept
// in the app's "ump_consent" preferences. Consent info updates succeed (told on the main thread);
// afterwards consent is not required, ads may be requested and privacy options are not required.
// reset() clears it.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String KEY_UPDATED = "info_updated";

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters, OnConsentInfoUpdateSuccessListener onSuccess,
                  OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            preferences.edit().putBoolean(KEY_UPDATED, true).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return isUpdated();
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return isUpdated() ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    public void reset() {
        preferences.edit().clear().apply();
    }

    private boolean isUpdated() {
        return preferences.getBoolean(KEY_UPDATED, false);
    }
}
