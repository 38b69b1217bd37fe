/*
 * Checks that each HeartbeatReceiver sender, given the application context, records its event in
 * the weplansdk preferences. The heartbeat sender sets heartbeat_count to 1, and both consent
 * senders store event_UserConsentShow as true. Every send goes through deliver, which waits for
 * the expected value before the test asserts.
 */
package com.zalrobex.sdk.core.broadcast.receiver

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartbeatReceiverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val sdk = context.getSharedPreferences("weplansdk", Context.MODE_PRIVATE)

    private fun deliver(send: (Context) -> Unit, done: () -> Boolean) {
        send(context)
        // Idling runs what the send posted to the main looper. The loop then polls every 10 ms for
        // up to 5000 ms and stops quietly on timeout, so the assertions report any miss.
        shadowOf(Looper.getMainLooper()).idle()
        val until = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < until) Thread.sleep(10)
    }

    @Test
    fun heartbeatBroadcastSendsAHeartbeat() {
        deliver(HeartbeatReceiver::sendHeartbeat) { sdk.getInt("heartbeat_count", 0) == 1 }

        assertEquals(1, sdk.getInt("heartbeat_count", 0))
        assertFalse(sdk.contains("event_UserConsentShow"))
    }

    @Test
    fun consentBroadcastsNotifyConsentShown() {
        deliver(HeartbeatReceiver::sendUserConsentShow) { sdk.contains("event_UserConsentShow") }
        assertTrue(sdk.getBoolean("event_UserConsentShow", false))

        // Clearing removes the first sender's key, so the second wait cannot end early on it.
        sdk.edit().clear().commit()
        deliver(HeartbeatReceiver::sendUserConsentShowEvent) { sdk.contains("event_UserConsentShow") }
        assertTrue(sdk.getBoolean("event_UserConsentShow", false))
        assertEquals(0, sdk.getInt("heartbeat_count", 0))
    }
}
