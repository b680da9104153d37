/*
 * Pairs subject-detection types with byte codes and resolves a byte back to its type.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

enum class AutoCaptureSubjectDetectionType(val subjectDetectionType: Byte) {
    AUTO(0x01),
    PERSON(0x02),
    ANIMAL(0x03),
    VEHICLE(0x04),
    /**
     * The codes skip 0x05, so PLANE is 0x06 rather than following VEHICLE directly.
     */
    PLANE(0x06),
    UNKNOWN(Byte.MIN_VALUE);

    companion object {
        /**
         * Null, 0x05, or any other unlisted byte returns UNKNOWN.
         */
        fun getSubjectDetectionType(type: Byte?) : AutoCaptureSubjectDetectionType {
            if (type != null) {
                for (searchType in values()) {
                    if (searchType.subjectDetectionType == type) {
                        return searchType
                    }
                }
            }
            return UNKNOWN
        }
    }
}
