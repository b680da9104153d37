package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * detailName is the string resource id for each speed label.
 */
enum class MotionSpeedDetail(val detailName: Int) {
    MOTION_SPEED_1(R.string.spinner_speed_1),
    MOTION_SPEED_2(R.string.spinner_speed_2),
    MOTION_SPEED_3(R.string.spinner_speed_3),
    MOTION_SPEED_4(R.string.spinner_speed_4),
    MOTION_SPEED_5(R.string.spinner_speed_5)
}
