package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * Reordering these entries changes spinner positions, because the adapter and getSubjectSizeIndex
 * both take them from this order.
 */
enum class SubjectSizeDetail(val detailName: Int) {
    SUBJECT_SIZE_1(R.string.spinner_size_09),
    SUBJECT_SIZE_2(R.string.spinner_size_07),
    SUBJECT_SIZE_3(R.string.spinner_size_05),
    SUBJECT_SIZE_4(R.string.spinner_size_03),
    SUBJECT_SIZE_5(R.string.spinner_size_01)
}
