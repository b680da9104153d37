/*
 * Builds DeviceSubscription values from start and expire strings plus a checkTime, then judges
 * isExpired and isValid against that fixed check time rather than the clock.
 */
package com.belvelia.lib.subscribe.bean

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import util.TimeUtils

class DeviceSubscriptionTest {

    /**
     * checkTime is set after construction from a date string, which fixes the moment each case is
     * judged at.
     */
    private fun subscription(start: String?, expire: String?, checkedAt: String) =
        DeviceSubscription(detail = DeviceSubscription.Detail(start, expire)).apply {
            checkTime = TimeUtils.toMillis(checkedAt)
        }

    @Test
    fun expiryAndValidityAreJudgedAgainstTheCheckTime() {
        val running = subscription("2026-01-01 00:00:00", "2026-12-31 23:59:59", "2026-06-01 12:00:00")
        assertFalse(running.isExpired)
        assertTrue(running.isValid(false))

        // The expiry falls on the evening before the check time, so the subscription is expired.
        val ended = subscription("2026-01-01 00:00:00", "2026-05-31 23:59:59", "2026-06-01 12:00:00")
        assertTrue(ended.isExpired)

        // The start comes after the check time, so the subscription is not yet valid.
        val notStarted = subscription("2026-07-01 00:00:00", "2026-12-31 23:59:59", "2026-06-01 12:00:00")
        assertFalse(notStarted.isValid(false))

        // With both dates null, the subscription counts as expired and fails isValid even when
        // passed true.
        val noDates = subscription(null, null, "2026-06-01 12:00:00")
        assertTrue(noDates.isExpired)
        assertFalse(noDates.isValid(true))
    }
}
