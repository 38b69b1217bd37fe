// Stand-in for the SDK's user consent events.
package com.zalrobex.weplansdk

enum class UserConsentStatus {
    UserConsentShow,
    UserConsentAllow
}
