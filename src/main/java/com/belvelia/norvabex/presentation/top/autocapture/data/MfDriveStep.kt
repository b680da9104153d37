package com.belvelia.norvabex.presentation.top.autocapture.data

/**
 * The two manual-focus drive amounts of the auto-capture screen's focus buttons (a small and a
 * large step, in the camera's drive units).
 */
enum class MfDriveStep(val stepValue: Int) {
    STEP_SMALL(1),
    STEP_LARGE(10)
}
