// Stand-in for the SDK's background service (found running by this class name): started by
// WeplanSdk.enable(), it goes to the foreground with the notification handed over and collects
// nothing. Must be declared in the manifest.
package com.zalrobex.sdk.core.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder

class TardisService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val notification = intent?.getParcelableExtra<Notification>(EXTRA_NOTIFICATION)
        if (notification != null) {
            startForeground(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0), notification)
        }
        return START_NOT_STICKY
    }

    companion object {
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val EXTRA_NOTIFICATION = "notification"
    }
}
