// Stand-in for the SDK's init error, handed to WeplanSdkCallback.onSdkError.
package com.zalrobex.weplansdk.init

class WeplanSdkException(message: String) : Exception(message)
