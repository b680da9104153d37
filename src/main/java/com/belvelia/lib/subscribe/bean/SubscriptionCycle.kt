package com.belvelia.lib.subscribe.bean

/**
 * One paid cycle of a device subscription, as the history screen lists it; amount is in cents.
 */
class SubscriptionCycle(
    var amount: Int = 0,
    var startTime: String? = null,
    var endTime: String? = null,
    var validDays: Int = 0,
    var remark: String? = null,
    var invoiced: Boolean? = null,
    var exchanged: Boolean? = null,
    var privilegeType: Int? = null,
    var invoiceHidden: Boolean? = null,
    var invoice: Invoice? = null,
)
