package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * Thirteen entries with ordinals 0 to 12, so PHOTOGRAPH_TIME_1M is 8. detailName holds the string
 * resource id of each label.
 */
enum class PhotographTimeDetail(val detailName: Int) {
    PHOTOGRAPH_TIME_NON(R.string.spinner_time_non),
    PHOTOGRAPH_TIME_1S(R.string.spinner_time_1s),
    PHOTOGRAPH_TIME_2S(R.string.spinner_time_2s),
    PHOTOGRAPH_TIME_3S(R.string.spinner_time_3s),
    PHOTOGRAPH_TIME_5S(R.string.spinner_time_5s),
    PHOTOGRAPH_TIME_10S(R.string.spinner_time_10s),
    PHOTOGRAPH_TIME_20S(R.string.spinner_time_20s),
    PHOTOGRAPH_TIME_30S(R.string.spinner_time_30s),
    PHOTOGRAPH_TIME_1M(R.string.spinner_time_1m),
    PHOTOGRAPH_TIME_3M(R.string.spinner_time_3m),
    PHOTOGRAPH_TIME_5M(R.string.spinner_time_5m),
    PHOTOGRAPH_TIME_10M(R.string.spinner_time_10m),
    PHOTOGRAPH_TIME_30M(R.string.spinner_time_30m)
}
