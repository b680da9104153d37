package subscription

import com.android.billingclient.api.BillingClient

/**
 * Holds the billing client for subscription checks; PlayBillingManager keeps one.
 */
class SubscriptionChecker(private val kind: Int, private val billingClient: BillingClient)
