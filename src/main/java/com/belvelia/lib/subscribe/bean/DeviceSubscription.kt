package com.belvelia.lib.subscribe.bean

import util.TimeUtils

/**
 * A device's subscription as the service reports it. checkTime is the time of the last check (set
 * by SubscriberManager.checkSubscription); expiry and start are judged against it.
 */
class DeviceSubscription(
    var serverTime: String? = null,
    var detail: Detail? = null,
    var isBound: Boolean = false,
    var openId: String? = null,
) {
    var checkTime: Long = 0L

    class Detail(var startDate: String? = null, var expireDate: String? = null)

    /**
     * Expired when the expiry date is missing or not after the check time.
     */
    val isExpired: Boolean
        get() = TimeUtils.toMillis(detail?.expireDate) <= checkTime

    /**
     * Valid once the subscription has started by the check time (on activation that is the
     * server's time).
     */
    fun isValid(isActivate: Boolean): Boolean {
        val start = TimeUtils.toMillis(detail?.startDate)
        return start in 1L..checkTime
    }
}
