/*
 * Pairs five motion-subject-size levels with byte codes 0x01 to 0x05 and resolves a byte back to
 * its level.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

enum class AutoCaptureMotionSubjectSize(val motionSubjectSize: Byte) {
    MOTION_SUBJECT_SIZE_1(0x01),
    MOTION_SUBJECT_SIZE_2(0x02),
    MOTION_SUBJECT_SIZE_3(0x03),
    MOTION_SUBJECT_SIZE_4(0x04),
    MOTION_SUBJECT_SIZE_5(0x05),
    UNKNOWN(Byte.MIN_VALUE);

    companion object {
        /**
         * Null or any byte without a match, such as 0x00 or 0x06, returns UNKNOWN; Byte.MIN_VALUE
         * also maps to UNKNOWN through its own code.
         */
        fun getMotionSubjectSize(size: Byte?) : AutoCaptureMotionSubjectSize {
            if (size != null) {
                for (type in values()) {
                    if (type.motionSubjectSize == size) {
                        return type
                    }
                }
            }
            return UNKNOWN
        }
    }
}
