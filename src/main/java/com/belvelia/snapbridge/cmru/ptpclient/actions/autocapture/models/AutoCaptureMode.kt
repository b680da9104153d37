/*
 * Pairs each auto-capture mode with its raw short code and resolves a code back to its constant.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models

enum class AutoCaptureMode(val mode: Short) {
    OFF(0x0000),
    EXECUTE_MODE(0x0001),
    CONFIRM_MODE(0x0002),
    SETTING_MODE(0x0003),
    MOTION_SETTING(0x0004),
    SUBJECT_SETTING(0x0005),
    DISTANCE_SETTING(0x0006),
    CAPTURE_AREA_SETTING(0x0007),
    UNKNOWN(Short.MIN_VALUE);

    companion object {
        /**
         * Scans values() in order for an exact code match; null or an unlisted code such as 0x0009
         * falls through to UNKNOWN.
         */
        fun getMode(mode: Short?): AutoCaptureMode {
            if (mode != null) {
                for (me in values()) {
                    if (me.mode == mode) {
                        return me
                    }
                }
            }
            return UNKNOWN
        }
    }
}
