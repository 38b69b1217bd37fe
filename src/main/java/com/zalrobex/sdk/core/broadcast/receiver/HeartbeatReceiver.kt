/*
 * Sends and handles in-app broadcasts that carry an integer event code. The companion's senders
 * build an explicit intent for this class, restrict it to the app's own package and store the code
 * under "eventType". onReceive hands the context and intent to doAsync through an action object.
 * That action maps the code back to an event type, then either constructs a HeartbeatSender or
 * reports a consent status to the SDK events object reached from the context. Unknown codes, a
 * null context or intent, and any exception thrown while handling all end with nothing done.
 */
package com.zalrobex.sdk.core.broadcast.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalrobex.utils.async.AsyncContext
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.HeartbeatSender
import com.zalrobex.weplansdk.UserConsentStatus
import com.zalrobex.weplansdk.weplanSdk

class HeartbeatReceiver : BroadcastReceiver() {

    companion object {

        /**
         * The action is the app's package name plus a fixed suffix. The explicit component and the
         * setPackage call in each sender keep delivery inside this app.
         */
        private fun createBroadcastIntent(context: Context): Intent = Intent(context, HeartbeatReceiver::class.java)
            .setAction("${context.applicationInfo.packageName}.zalrobex.weplansdk.heartbeatReceiver")

        fun sendUserConsentShow(context: Context) {
            context.sendBroadcast(
                createBroadcastIntent(context).apply {
                    setPackage(context.packageName)
                    putExtra(
                        "eventType",
                        EventType.UserConsentShow.code
                    )
                }
            )
        }

        /**
         * Builds the same broadcast as sendUserConsentShow, carrying code 1.
         */
        fun sendUserConsentShowEvent(context: Context) {
            context.sendBroadcast(
                createBroadcastIntent(context).apply {
                    setPackage(context.packageName)
                    putExtra(
                        "eventType",
                        EventType.UserConsentShow.code
                    )
                }
            )
        }

        fun sendHeartbeat(context: Context) {
            context.sendBroadcast(
                createBroadcastIntent(context).apply {
                    setPackage(context.packageName)
                    putExtra("eventType", EventType.Heartbeat.code)
                }
            )
        }
    }

    private fun parseEventType(intent: Intent): EventType {
        // A missing extra falls back to -1, which fromCode maps to Unknown.
        val intEventType = intent.getIntExtra("eventType", EventType.Unknown.code)
        return EventType.fromCode(intEventType)
    }

    private fun notifyUserConsentAllow(context: Context) {
        context.weplanSdk.events.notifyEvent(UserConsentStatus.UserConsentAllow, true)
    }

    private fun notifyUserConsentShow(context: Context) {
        context.weplanSdk.events.notifyEvent(UserConsentStatus.UserConsentShow, true)
    }

    private class ReceiveAsyncAction(
        private val context: Context?,
        private val intent: Intent?,
        private val receiver: HeartbeatReceiver
    ) : (AsyncContext) -> Unit {
        override fun invoke(p1: AsyncContext) {
            try {
                // The nested let calls run only when both context and intent are non-null;
                // otherwise the action does nothing.
                this.context?.let { c ->
                    this.intent?.let { i ->
                        receiver.parseEventType(i).let { eventType ->
                            when (eventType) {
                                EventType.Unknown -> { }
                                // Constructing the sender is the whole heartbeat handling here;
                                // the instance is not kept.
                                EventType.Heartbeat -> HeartbeatSender(c)
                                EventType.UserConsentShow -> receiver.notifyUserConsentShow(c)
                                EventType.UserConsentAllow -> receiver.notifyUserConsentAllow(c)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    enum class EventType(val code: Int) {
        Unknown(-1),
        Heartbeat(0),
        UserConsentShow(1),
        UserConsentAllow(2);

        companion object {
            fun fromCode(id: Int): EventType {
                // Code 2 gives UserConsentAllow, while a code such as 5 matches no constant and
                // falls back to Unknown.
                return values().firstOrNull { it.code == id } ?: Unknown
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        doAsync(ReceiveAsyncAction(context, intent, this))
    }

}
