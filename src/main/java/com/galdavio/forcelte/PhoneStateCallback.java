package com.galdavio.forcelte;

import android.content.Context;
import android.telephony.PhoneStateListener;

/**
 * The phone state listener of the app's screens and service; they override its callbacks. It is
 * made on the main thread, so its callbacks arrive there.
 */
public class PhoneStateCallback extends PhoneStateListener {

    public PhoneStateCallback(Context context) {
        super();
    }
}
