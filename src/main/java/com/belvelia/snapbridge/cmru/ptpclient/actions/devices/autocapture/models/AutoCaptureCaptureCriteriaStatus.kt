package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models

/**
 * Whether one capture criterion is on.
 */
enum class AutoCaptureCaptureCriteriaStatus {
    ON,
    OFF
}
