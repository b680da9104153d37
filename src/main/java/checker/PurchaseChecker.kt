package checker

import com.android.billingclient.api.BillingClient

/**
 * Holds the billing client for in-app purchase checks; PlayBillingManager keeps one.
 */
class PurchaseChecker(private val kind: Int, private val billingClient: BillingClient)
