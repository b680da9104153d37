/*
 * Frame rates given as a whole number plus a display string with the fractional rate, for example
 * FR_60 shows "59.94".
 */
package com.belvelia.norvabex.utils

enum class FrameRateValue(val value: Int, val display: String) {
    FR_240(240, "239.76"),
    FR_120(120, "119.88"),
    FR_60(60, "59.94"),
    FR_30(30, "29.97"),
    FR_24(24, "23.976");
}
