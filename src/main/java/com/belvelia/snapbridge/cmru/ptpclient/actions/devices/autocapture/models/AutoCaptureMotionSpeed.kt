/*
 * Pairs five motion-speed levels with byte codes 0x01 to 0x05 and resolves a byte back to its
 * level.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

enum class AutoCaptureMotionSpeed(val motionSpeed: Byte) {
    MOTION_SPEED_1(0x01),
    MOTION_SPEED_2(0x02),
    MOTION_SPEED_3(0x03),
    MOTION_SPEED_4(0x04),
    MOTION_SPEED_5(0x05),
    UNKNOWN(Byte.MIN_VALUE);

    companion object {
        /**
         * The parameter is non-null, unlike most sibling lookups; any byte outside 1 to 5, e.g. 0,
         * returns UNKNOWN.
         */
        fun getMotionSpeed(speed: Byte) : AutoCaptureMotionSpeed {
            for (type in values()) {
                if (type.motionSpeed == speed) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
