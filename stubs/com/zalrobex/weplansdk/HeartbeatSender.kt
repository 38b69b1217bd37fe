// Stand-in for the SDK's heartbeat: its backend can't be had, so the heartbeat is recorded on the
// device (count and time, in the SDK's preferences) when the sender is made.
package com.zalrobex.weplansdk

import android.content.Context

class HeartbeatSender(context: Context) {
    init {
        val preferences = context.sdkPreferences()
        preferences.edit()
            .putInt("heartbeat_count", preferences.getInt("heartbeat_count", 0) + 1)
            .putLong("heartbeat_time", System.currentTimeMillis())
            .commit()
    }
}
