// Stand-in for UMP's UserMessagingPlatform (plain name, as NotifyReciver calls it); E4.f_2 holds
// the renamed members.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return E4.f_2.a(context);
    }
}
