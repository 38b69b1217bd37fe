// Stand-in for the SDK's pending-intent flags: immutable where Android asks for it.
package com.zalrobex.weplansdk

import android.app.PendingIntent
import android.content.Context
import android.os.Build

object PendingIntentFlags {
    @JvmStatic
    fun get(context: Context): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
