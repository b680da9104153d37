/*
 * Pairs each wait-after-shooting constant with its raw short code and resolves a code back to its
 * constant; the code list is the same as AutoCaptureRecordingTime's.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models

enum class AutoCaptureWaitAfterShootingTime(val waitAfterShootingTime: Short) {
    SEC_0(0x0000),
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
         * Linear exact-match search: 0x0000 is a valid code here and yields SEC_0, while null or
         * an unlisted code such as 0x0004 yields UNKNOWN.
         */
        fun getWaitAfterShootingTime(time: Short?): AutoCaptureWaitAfterShootingTime {
            if (time != null) {
                for (waitAfterShootingTime in values()) {
                    if (waitAfterShootingTime.waitAfterShootingTime == time) {
                        return waitAfterShootingTime
                    }
                }
            }
            return UNKNOWN
        }
    }
}
