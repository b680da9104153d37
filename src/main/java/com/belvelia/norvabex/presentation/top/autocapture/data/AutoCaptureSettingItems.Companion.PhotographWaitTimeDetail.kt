package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * Same durations and label resources as PhotographTimeDetail from 1s on. The first entry is 0s
 * instead of PHOTOGRAPH_TIME_NON.
 */
enum class PhotographWaitTimeDetail(val detailName: Int) {
    PHOTOGRAPH_WAIT_TIME_0S(R.string.spinner_time_0s),
    PHOTOGRAPH_WAIT_TIME_1S(R.string.spinner_time_1s),
    PHOTOGRAPH_WAIT_TIME_2S(R.string.spinner_time_2s),
    PHOTOGRAPH_WAIT_TIME_3S(R.string.spinner_time_3s),
    PHOTOGRAPH_WAIT_TIME_5S(R.string.spinner_time_5s),
    PHOTOGRAPH_WAIT_TIME_10S(R.string.spinner_time_10s),
    PHOTOGRAPH_WAIT_TIME_20S(R.string.spinner_time_20s),
    PHOTOGRAPH_WAIT_TIME_30S(R.string.spinner_time_30s),
    PHOTOGRAPH_WAIT_TIME_1M(R.string.spinner_time_1m),
    PHOTOGRAPH_WAIT_TIME_3M(R.string.spinner_time_3m),
    PHOTOGRAPH_WAIT_TIME_5M(R.string.spinner_time_5m),
    PHOTOGRAPH_WAIT_TIME_10M(R.string.spinner_time_10m),
    PHOTOGRAPH_WAIT_TIME_30M(R.string.spinner_time_30m)
}
