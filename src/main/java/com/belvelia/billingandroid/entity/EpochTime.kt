/*
 * Wraps an epoch-millisecond instant and formats it as an ISO-8601 timestamp in UTC.
 */
package com.belvelia.billingandroid.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A point in time as epoch milliseconds.
 */
public data class EpochTime(val epochMillis: Long) {

    /**
     * Builds a new formatter on each call; for example 0 gives 1970-01-01T00:00:00.000Z.
     */
    public fun toUtcString(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(epochMillis))
}
