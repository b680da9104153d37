package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * Uses the same label resources, in the same order, as SubjectSizeDetail. detailName is a string
 * resource id.
 */
enum class MotionSizeDetail(val detailName: Int) {
    MOTION_SIZE_1(R.string.spinner_size_09),
    MOTION_SIZE_2(R.string.spinner_size_07),
    MOTION_SIZE_3(R.string.spinner_size_05),
    MOTION_SIZE_4(R.string.spinner_size_03),
    MOTION_SIZE_5(R.string.spinner_size_01)
}
