package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

/**
 * The directions of movement that count for motion detection, one bit each in the camera's byte.
 */
class AutoCaptureMotionDirection {
    enum class MotionDirection(val bitShift: Int) {
        UP(0),
        UNDER(1),
        LEFT(2),
        RIGHT(3),
        UPPER_LEFT(4),
        UPPER_RIGHT(5),
        LOWER_LEFT(6),
        LOWER_RIGHT(7),
        UNSUPPORTED(8)
    }
}
