// Stand-in for UMP's ConsentForm, for its OnConsentFormDismissedListener: told with null when no
// error occurred.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
