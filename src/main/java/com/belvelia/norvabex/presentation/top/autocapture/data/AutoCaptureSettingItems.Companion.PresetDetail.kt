package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * detailName is the string resource id shown as each preset's label.
 */
enum class PresetDetail(val detailName: Int) {
    PRESET_1(R.string.spinner_preset_1),
    PRESET_2(R.string.spinner_preset_2),
    PRESET_3(R.string.spinner_preset_3),
    PRESET_4(R.string.spinner_preset_4),
    PRESET_5(R.string.spinner_preset_5)
}
