package com.google.android.gms.internal.mlkit_vision_pose_common

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * PlayBillingManager's purchases-updated listener; b is the client it listens to. A purchase that
 * arrives here is taken up by the next query, which validates and records it.
 */
class S7_2 : PurchasesUpdatedListener {
    var b: BillingClient? = null

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }
}
