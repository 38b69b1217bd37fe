// Stand-in for the SDK's foreground notification contract: the id it is posted under.
package com.zalrobex.weplansdk

interface ForegroundNotification {
    val notificationId: Int
}
