package com.belvelia.lib.subscribe.bean

/**
 * One page of subscription cycles; isRefresh marks the first page.
 */
class SubscriptionCycleList(
    var list: MutableList<SubscriptionCycle> = mutableListOf(),
    var hasMore: Boolean = false,
    var isRefresh: Boolean = false,
)
