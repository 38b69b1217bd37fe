// Stand-in for UMP's ConsentInformation (renamed members): consent info updates succeed (told on
// the main thread); afterwards ads may be requested and privacy options are not required.
package E4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;

public class c_2 extends ConsentInformation {

    // PrivacyOptionsRequirementStatus
    public enum c_3 { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    c_2(Context context) {
        super(context);
    }

    // requestConsentInfoUpdate
    public void c(Activity activity, d_2 parameters, OnConsentInfoUpdateSuccessListener onSuccess,
                  OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setUpdated();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    // canRequestAds
    public boolean b() {
        return isUpdated();
    }

    // getPrivacyOptionsRequirementStatus
    public c_3 a() {
        return isUpdated() ? c_3.NOT_REQUIRED : c_3.UNKNOWN;
    }
}
