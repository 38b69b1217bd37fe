// Stand-in for the SDK's event sink (`context.weplanSdk.events`): the SDK's backend can't be had,
// so each event is kept on the device, in the SDK's preferences, and nothing is uploaded.
package com.zalrobex.weplansdk

import android.content.Context
import android.content.SharedPreferences

internal fun Context.sdkPreferences(): SharedPreferences =
    applicationContext.getSharedPreferences("weplansdk", Context.MODE_PRIVATE)

class SdkEvents internal constructor(private val context: Context) {
    fun notifyEvent(status: UserConsentStatus, value: Boolean) {
        context.sdkPreferences().edit().putBoolean("event_${status.name}", value).commit()
    }
}

class WeplanSdkContext internal constructor(context: Context) {
    val events = SdkEvents(context)
}

val Context.weplanSdk: WeplanSdkContext
    get() = WeplanSdkContext(this)
