/*
 * Maps each Play product kind to the product-type string that the billing client expects.
 */
package com.belvelia.billingandroid.entity

import com.android.billingclient.api.BillingClient

public enum class ProductType(public val type: String) {
    PlaySubscription(BillingClient.ProductType.SUBS),

    PlayInApp(BillingClient.ProductType.INAPP);

    public companion object
}
