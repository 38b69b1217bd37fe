// Stand-in for the SDK's init listener.
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.init.WeplanSdkException

interface WeplanSdkCallback {
    fun onSdkInit()

    fun onSdkError(exception: WeplanSdkException)
}
