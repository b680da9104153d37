/*
 * Pairs five user presets with byte codes 0x01 to 0x05 and resolves a byte back to its preset.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

enum class AutoCaptureSelectUserPreset(val userPreset: Byte) {
    USER_PRESET_1(0x01),
    USER_PRESET_2(0x02),
    USER_PRESET_3(0x03),
    USER_PRESET_4(0x04),
    USER_PRESET_5(0x05),
    UNKNOWN(Byte.MIN_VALUE);

    companion object {
        /**
         * Null, 0x00 or any byte above 0x05 finds no match in the loop and returns UNKNOWN.
         */
        fun getUserPreset(preset: Byte?) : AutoCaptureSelectUserPreset {
            if (preset != null) {
                for (type in values()) {
                    if (type.userPreset == preset) {
                        return type
                    }
                }
            }
            return UNKNOWN
        }
    }
}
