// Stand-in for UMP's OnConsentFormDismissedListener: told with null when no error occurred.
package E4;

public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
}
