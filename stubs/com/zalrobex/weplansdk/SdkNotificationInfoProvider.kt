// Stand-in for the SDK's contract of a notification kind that carries its own texts.
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo

interface SdkNotificationInfoProvider {
    val sdkNotificationInfo: SdkNotificationInfo
}
