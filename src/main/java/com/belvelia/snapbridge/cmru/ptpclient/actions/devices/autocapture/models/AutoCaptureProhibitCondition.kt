/*
 * Maps the byte prohibit flag to a condition: 0x00 and 0x01 are the only recognised codes.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

enum class AutoCaptureProhibitCondition(val prohibitCondition: Byte) {
    EXECUTABLE(0x00),
    PROHIBITED(0x01),
    UNKNOWN(Byte.MIN_VALUE);

    companion object {
        /**
         * Takes a non-null byte; anything other than 0x00 or 0x01, e.g. 0x02, returns UNKNOWN.
         */
        fun getCondition(condition: Byte) : AutoCaptureProhibitCondition {
            for (type in values()) {
                if (type.prohibitCondition == condition) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
