// Stand-in for the SDK's start-up checks: the device's security patch level is valid when it is a
// date (yyyy-MM-dd), as Android reports it.
package com.zalrobex.weplansdk

import android.content.Context
import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object WeplanSdkInit {
    @JvmStatic
    fun isValidSecurityPatch(context: Context): Boolean {
        val patch = Build.VERSION.SECURITY_PATCH ?: return false
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(patch) != null
        } catch (e: ParseException) {
            false
        }
    }
}
