// Stand-in for the SDK's OS version helper: compares the running Android version.
package com.zalrobex.sdk.core.repository.identity.device

import android.os.Build

object OSVersionUtils {
    @JvmStatic
    fun isGreaterOrEqualThanT(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
