/*
 * Pairs five subject-detection-size levels with byte codes 0x01 to 0x05 and resolves a byte back
 * to its level.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

enum class AutoCaptureSubjectDetectionSize(val subjectDetectionSize: Byte) {
    SUBJECT_DETECTION_SIZE_1(0x01),
    SUBJECT_DETECTION_SIZE_2(0x02),
    SUBJECT_DETECTION_SIZE_3(0x03),
    SUBJECT_DETECTION_SIZE_4(0x04),
    SUBJECT_DETECTION_SIZE_5(0x05),
    UNKNOWN(Byte.MIN_VALUE);

    companion object {
        /**
         * Walks values() for an exact byte match; null or an unlisted byte such as 0x07 returns
         * UNKNOWN, so callers cannot tell a missing value from an unrecognised one.
         */
        fun getSubjectDetectionSize(size: Byte?) : AutoCaptureSubjectDetectionSize {
            if (size != null) {
                for (type in values()) {
                    if (type.subjectDetectionSize == size) {
                        return type
                    }
                }
            }
            return UNKNOWN
        }
    }
}
