package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

/**
 * The conditions that trigger auto capture, one bit each in the camera's criteria byte.
 */
class AutoCaptureCaptureCriteria {
    enum class CriteriaType(val bitShift: Int) {
        MOTION(0),
        SUBJECT(1),
        DISTANCE(2),
        UNSUPPORTED(7)
    }
}
