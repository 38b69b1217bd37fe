/*
 * Checks how SdkNotificationKind.get turns a notification type into a kind object, using
 * Robolectric's application context. The optional inputs are notification info, a host
 * notification and a notification id. Plain types must give the same kind instance each time,
 * mostly under a like-named kind. With info, Custom builds a host notification from the info's
 * texts, and CoverageCustom keeps the info but not its icon. CustomForeground keeps the host's
 * notification only while the security patch level, swapped in through withSecurityPatch, is
 * empty.
 */
package com.zalrobex.sdk.core.domain.notification.controller

import android.app.Notification
import android.content.Context
import android.os.Build
import org.robolectric.RuntimeEnvironment
import com.zalrobex.weplansdk.SdkNotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SdkNotificationKindTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Fixed texts shared by the Custom and CoverageCustom tests, so their assertions can look for
     * these exact strings.
     */
    private val info = object : SdkNotificationInfo {
        override fun getTitle() = "Coverage"
        override fun getBody() = "Measuring 4G"
        override fun getIconResourceId() = android.R.drawable.ic_dialog_info
    }

    private fun withSecurityPatch(patch: String, block: () -> Unit) {
        val old = Build.VERSION.SECURITY_PATCH
        // SECURITY_PATCH is a static final field, so it can only be swapped through reflection.
        // The finally block restores the old value even when an assertion in block throws, so
        // later tests see the real patch level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SECURITY_PATCH", patch)
        try {
            block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SECURITY_PATCH", old)
        }
    }

    @Test
    fun eachTypeGetsItsKind() {
        // Calls get once per SdkNotificationType with only the context, so the types that take
        // extra data receive no info, notification or id here.
        val kinds = SdkNotificationType.values().associateWith { SdkNotificationKind.get(context, it) }

        assertSame(SdkNotificationKind.None, kinds[SdkNotificationType.None])
        assertSame(SdkNotificationKind.Start, kinds[SdkNotificationType.Start])
        assertSame(SdkNotificationKind.CoverageDefault, kinds[SdkNotificationType.CoverageDefault])
        assertSame(SdkNotificationKind.CoverageInfo, kinds[SdkNotificationType.CoverageInfo])
        assertSame(SdkNotificationKind.AdvancedCoverage, kinds[SdkNotificationType.CoverageAdvanced])
        assertSame(SdkNotificationKind.Throughput, kinds[SdkNotificationType.Throughput])
        // The kinds that need data fall back to Background without it.
        assertSame(SdkNotificationKind.Background, kinds[SdkNotificationType.Custom])
        assertSame(SdkNotificationKind.Background, kinds[SdkNotificationType.CustomForeground])
        assertSame(SdkNotificationKind.Background, kinds[SdkNotificationType.CoverageCustom])
        // The overload taking a numeric type id must resolve Throughput's id to the same kind
        // instance as passing the enum itself.
        assertSame(SdkNotificationKind.Throughput, SdkNotificationKind.get(context, SdkNotificationType.Throughput.id))
    }

    @Test
    fun customNotificationCarriesTitleBodyAndChannel() {
        val kind = SdkNotificationKind.get(context, SdkNotificationType.Custom, sdkNotificationInfo = info)

        // The cast throws and fails the test if get returned any kind other than Custom.
        val notification = (kind as SdkNotificationKind.Custom).getAppHostNotification()

        assertEquals("coverage_analytics", notification.channelId)
        // The info's title is expected as the summary text and its body as the big title.
        assertEquals("Coverage", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
        assertEquals("Measuring 4G", notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString())
        assertNotNull(notification.contentIntent)
    }

    @Test
    fun coverageCustomKeepsTextsWithTheDefaultIcon() {
        val kind = SdkNotificationKind.get(context, SdkNotificationType.CoverageCustom, sdkNotificationInfo = info)

        val kept = (kind as SdkNotificationKind.CoverageCustom).sdkNotificationInfo
        assertEquals("Measuring 4G", kept.getBody())
        // Whatever icon the info supplied, the kept info must report the icon of
        // SdkNotificationInfo.default.
        assertEquals(SdkNotificationInfo.default.getIconResourceId(), kept.getIconResourceId())
    }

    @Test
    fun customForegroundHandsBackTheGivenNotificationOnlyWithoutAValidPatch() {
        // Both assertSame checks below need this very object, so get must pass the notification
        // through rather than build a new one.
        val given = Notification.Builder(context, "CellInfoServiceChannel").setContentTitle("Cell Info").build()

        // An empty patch string counts as no valid patch, so get hands back the host's
        // notification and its id.
        withSecurityPatch("") {
            val kind = SdkNotificationKind.get(context, SdkNotificationType.CustomForeground, given, 1)
            assertTrue(kind is SdkNotificationKind.CustomForeground)
            assertSame(given, (kind as SdkNotificationKind.CustomForeground).appHostNotification)
            assertEquals(1, kind.notificationId)
        }
        // With a patch level set, the same call gives Background, and the given notification and
        // id are dropped.
        withSecurityPatch("2024-06-05") {
            assertSame(
                SdkNotificationKind.Background,
                SdkNotificationKind.get(context, SdkNotificationType.CustomForeground, given, 1)
            )
        }
    }
}
