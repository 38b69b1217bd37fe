/*
 * Turns an SDK notification type, given as an enum or a numeric id, into a notification kind the
 * SDK can act on. Most kinds are singletons that carry only their type. CoverageCustom and Custom
 * also expose a title, body and icon through SdkNotificationInfoProvider. Custom and
 * CustomForeground implement ForegroundNotification, so they supply a notification id and a
 * ready-built Notification. The companion get methods are the entry point, and they fall back to
 * Background whenever a kind needs data the caller did not pass.
 */
package com.zalrobex.sdk.core.domain.notification.controller

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.provider.Settings

import com.zalrobex.sdk.core.repository.identity.device.OSVersionUtils
import com.zalrobex.weplansdk.ForegroundNotification
import com.zalrobex.weplansdk.PendingIntentFlags
import com.zalrobex.weplansdk.SdkNotificationInfoProvider
import com.zalrobex.weplansdk.SdkNotificationType
import com.zalrobex.weplansdk.WeplanSdkInit

/**
 * type holds the SdkNotificationType each kind stands for; AdvancedCoverage is the only kind whose
 * name differs from its type, mapping to CoverageAdvanced.
 */
internal sealed class SdkNotificationKind(internal val type: SdkNotificationType) {
    internal object None: SdkNotificationKind(SdkNotificationType.None)
    internal object Start: SdkNotificationKind(SdkNotificationType.Start)
    internal object Background: SdkNotificationKind(SdkNotificationType.Background)
    internal object CoverageDefault: SdkNotificationKind(SdkNotificationType.CoverageDefault)
    internal object CoverageInfo: SdkNotificationKind(SdkNotificationType.CoverageInfo)
    internal object AdvancedCoverage: SdkNotificationKind(SdkNotificationType.CoverageAdvanced)
    internal class CoverageCustom(
        private val title: String,
        private val body: String
    ): SdkNotificationKind(SdkNotificationType.CoverageCustom), SdkNotificationInfoProvider {
        /**
         * Title and body come from the constructor, but the icon is always the default info's
         * icon, so this kind cannot carry a custom icon.
         */
        override val sdkNotificationInfo: SdkNotificationInfo = object: SdkNotificationInfo {
            override fun getTitle(): String = title
            override fun getBody(): String = body
            override fun getIconResourceId(): Int = SdkNotificationInfo.default.getIconResourceId()
        }
    }
    internal object Throughput: SdkNotificationKind(SdkNotificationType.Throughput)
    internal class Custom(
        private val context: Context,
        override val sdkNotificationInfo: SdkNotificationInfo
    ) : SdkNotificationKind(SdkNotificationType.Custom), ForegroundNotification,
        SdkNotificationInfoProvider {
        /**
         * The secondary constructor wraps the three plain values in an anonymous
         * SdkNotificationInfo, so both constructors end in the same sdkNotificationInfo property.
         */
        constructor(
            context: Context,
            iconResourceId: Int,
            title: String,
            body: String
        ): this(context, object : SdkNotificationInfo {
            override fun getIconResourceId(): Int = iconResourceId
            override fun getTitle(): String = title
            override fun getBody(): String = body
        })

        /**
         * The id is fixed and shared by every Custom instance, whatever info it holds.
         */
        override val notificationId: Int
            get() = 27071987

        fun getAppHostNotification(): Notification {
            // If createWithResource throws for the given resource id, the icon falls back to the
            // default info's resource.
            val iconResource = try {
                Icon.createWithResource(context, sdkNotificationInfo.getIconResourceId())
                    ?: Icon.createWithResource(context, SdkNotificationInfo.default.getIconResourceId())
            } catch (e: Exception) {
                Icon.createWithResource(context, SdkNotificationInfo.default.getIconResourceId())
            }
            // The channel is coverage_analytics, the same id the settings intent below targets, so
            // the content intent opens this notification's own channel settings.
            return Notification.Builder(context, "coverage_analytics")
                .setStyle(
                    Notification.InboxStyle()
                        .setSummaryText(sdkNotificationInfo.getTitle())
                        .setBigContentTitle(sdkNotificationInfo.getBody())
                )
                .setSmallIcon(iconResource)
                .setChannelId("coverage_analytics")
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(Notification.PRIORITY_MIN)
                .setChannelId("coverage_analytics")
                .apply {
                    createSettingsPendingIntent()?.let { setContentIntent(it) }
                    // setForegroundServiceBehavior is only called when OSVersionUtils reports T or
                    // later; IMMEDIATE asks the system to show the foreground notification without
                    // delay.
                    if (OSVersionUtils.isGreaterOrEqualThanT()) {
                        setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
                    }
                }
                .build()
        }

        private fun createSettingsPendingIntent(): PendingIntent? {
            val settingsAction = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, "coverage_analytics")
            return TaskStackBuilder.create(context)
                .apply {
                    addNextIntentWithParentStack(settingsAction)
                }.getPendingIntent(0, PendingIntentFlags.get(context))
        }

    }
    /**
     * Carries a Notification built by the host app, together with its id; appHostNotification
     * returns that same object.
     */
    internal class CustomForeground(
        override val notificationId: Int,
        private val notification: Notification
    ): SdkNotificationKind(SdkNotificationType.CustomForeground), ForegroundNotification {
        val appHostNotification: Notification
            get() = notification
    }

    companion object {
        /**
         * Custom and CoverageCustom need sdkNotificationInfo; for example, get(context,
         * SdkNotificationType.Custom) without it returns Background. notificationId defaults to -1
         * and reaches CustomForeground unchanged when omitted.
         */
        internal fun get(
            context: Context,
            sdkNotificationType: SdkNotificationType,
            notification: Notification? = null,
            notificationId: Int = -1,
            sdkNotificationInfo: SdkNotificationInfo? = null
        ): SdkNotificationKind = when(sdkNotificationType) {
            SdkNotificationType.None -> None
            SdkNotificationType.Start -> Start
            SdkNotificationType.Background -> Background
            SdkNotificationType.CoverageDefault -> CoverageDefault
            SdkNotificationType.CoverageAdvanced -> AdvancedCoverage
            SdkNotificationType.Throughput -> Throughput
            SdkNotificationType.CoverageInfo -> CoverageInfo
            SdkNotificationType.Custom -> sdkNotificationInfo?.let {
                Custom(context, sdkNotificationInfo)
            } ?: Background 
            // A CustomForeground request yields the caller's notification only when it is non-null
            // and the security patch check fails; otherwise it degrades to Background.
            SdkNotificationType.CustomForeground -> notification?.let {
                if (WeplanSdkInit.isValidSecurityPatch(context)) {
                    Background
                } else {
                    CustomForeground(
                        notificationId = notificationId,
                        notification = notification
                    )
                }
            } ?: Background
            // Only the title and body are copied from the info, so its icon is dropped for this
            // kind.
            SdkNotificationType.CoverageCustom -> sdkNotificationInfo?.let {
                CoverageCustom(it.getTitle(), it.getBody())
            } ?: Background
        }
        /**
         * Resolves typeId through SdkNotificationType.fromId and forwards every other argument
         * unchanged to the enum overload.
         */
        internal fun get(
            context: Context,
            typeId: Int,
            notification: Notification? = null,
            notificationId: Int = -1,
            sdkNotificationInfo: SdkNotificationInfo? = null,
        ) = get(
            context = context,
            sdkNotificationType = SdkNotificationType.fromId(typeId),
            notification = notification,
            notificationId = notificationId,
            sdkNotificationInfo = sdkNotificationInfo
        )
    }
}
