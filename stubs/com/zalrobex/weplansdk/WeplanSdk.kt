// Stand-in for the SDK's entry point: the enabled state is kept on the device, in the SDK's
// preferences; enable() starts the SDK's service (TardisService) with the given foreground
// notification and tells the init listeners on the main thread. Nothing is uploaded (its backend
// can't be had).
package com.zalrobex.weplansdk

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.service.TardisService
import com.zalrobex.weplansdk.init.WeplanSdkException

object WeplanSdk {
    private const val KEY_ENABLED = "sdk_enabled"
    private val listeners = LinkedHashSet<WeplanSdkCallback>()

    @JvmStatic
    fun isEnabled(context: Context): Boolean = context.sdkPreferences().getBoolean(KEY_ENABLED, false)

    @JvmStatic
    fun disable(context: Context) {
        context.sdkPreferences().edit().putBoolean(KEY_ENABLED, false).commit()
        context.stopService(Intent(context, TardisService::class.java))
    }

    /** True in the SDK service's own process, when the manifest gives it one apart from the app's. */
    @JvmStatic
    fun isSdkProcess(context: Context): Boolean {
        val sdkProcess = try {
            context.packageManager.getServiceInfo(ComponentName(context, TardisService::class.java), 0).processName
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return sdkProcess != context.packageName && sdkProcess == Application.getProcessName()
    }

    @JvmStatic
    fun addSdkInitListener(callback: WeplanSdkCallback) {
        synchronized(listeners) { listeners.add(callback) }
    }

    @JvmStatic
    fun withContext(context: Context): Builder = Builder(context)

    /** Listeners are told on the main thread, so one added just after enable() is told too. */
    private fun tell(action: (WeplanSdkCallback) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            synchronized(listeners) { listeners.toList() }.forEach(action)
        }
    }

    class Builder internal constructor(private val context: Context) {
        private var clientId: String? = null
        private var clientSecret: String? = null
        private var notification: ForegroundNotification? = null

        fun withClientId(clientId: String): Builder = apply { this.clientId = clientId }

        fun withClientSecret(clientSecret: String): Builder = apply { this.clientSecret = clientSecret }

        fun showingNotification(kind: ForegroundNotification): Builder = apply { notification = kind }

        fun enable() {
            if (clientId.isNullOrBlank() || clientSecret.isNullOrBlank()) {
                tell { it.onSdkError(WeplanSdkException("Missing client id or secret")) }
                return
            }
            context.sdkPreferences().edit().putBoolean(KEY_ENABLED, true).commit()
            val kind = notification
            val intent = Intent(context, TardisService::class.java)
            if (kind is SdkNotificationKind.CustomForeground) {
                intent.putExtra(TardisService.EXTRA_NOTIFICATION_ID, kind.notificationId)
                    .putExtra(TardisService.EXTRA_NOTIFICATION, kind.appHostNotification)
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
            tell { it.onSdkInit() }
        }
    }
}
