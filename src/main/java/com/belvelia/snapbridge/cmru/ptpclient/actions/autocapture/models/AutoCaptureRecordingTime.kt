/*
 * Pairs each auto-capture recording-time constant with its raw short code and resolves a code back
 * to its constant.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models

enum class AutoCaptureRecordingTime(val recordingTime: Short) {
    NON(0x0000),
    SEC_1(0x0001),
    SEC_2(0x0002),
    SEC_3(0x0003),
    SEC_5(0x0005),
    SEC_10(0x000A),
    SEC_20(0x0014),
    SEC_30(0x001E),
    MIN_1(0x003C),
    MIN_3(0x00B4),
    MIN_5(0x012C),
    MIN_10(0x0258),
    MIN_30(0x0708),
    UNKNOWN(Short.MIN_VALUE);

    companion object {
        /**
         * Returns the constant whose code equals the argument, e.g. 0x003C gives MIN_1; null or an
         * unlisted code such as 0x0004 gives UNKNOWN, since codes are compared exactly and never
         * rounded to a nearby listed value.
         */
        fun getRecordingTime(recordingTime: Short?): AutoCaptureRecordingTime {
            if (recordingTime != null) {
                for (time in values()) {
                    if (time.recordingTime == recordingTime) {
                        return time
                    }
                }
            }
            return UNKNOWN
        }
    }
}
