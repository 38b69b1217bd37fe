// Stand-in for the SDK's notification texts and icon; the default uses a platform icon.
package com.zalrobex.sdk.core.domain.notification.controller

interface SdkNotificationInfo {
    fun getTitle(): String
    fun getBody(): String
    fun getIconResourceId(): Int

    companion object {
        val default: SdkNotificationInfo = object : SdkNotificationInfo {
            override fun getTitle(): String = "Network analytics"
            override fun getBody(): String = "Measuring network coverage"
            override fun getIconResourceId(): Int = android.R.drawable.stat_sys_warning
        }
    }
}
