// Stand-in for the SDK's notification types, each with the id it is stored under.
package com.zalrobex.weplansdk

enum class SdkNotificationType(val id: Int) {
    None(0),
    Start(1),
    Background(2),
    CoverageDefault(3),
    CoverageInfo(4),
    CoverageAdvanced(5),
    CoverageCustom(6),
    Throughput(7),
    Custom(8),
    CustomForeground(9);

    companion object {
        @JvmStatic
        fun fromId(id: Int): SdkNotificationType = values().firstOrNull { it.id == id } ?: None
    }
}
