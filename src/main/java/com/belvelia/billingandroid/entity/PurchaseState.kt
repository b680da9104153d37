package com.belvelia.billingandroid.entity

import com.android.billingclient.api.Purchase

/**
 * state holds the Play Billing purchase state code. Declaration order does not follow the numbers,
 * so compare state, not ordinals.
 */
public enum class PurchaseState(public val state: Int) {
    /**
     * Indicates that the user has completed the process of purchasing.
     */
    PlayPurchased(Purchase.PurchaseState.PURCHASED),  // value: 1

    /**
     * Used when the user has initiated the purchase process,
     * but there are some additional steps before it is completed.
     */
    PlayPending(Purchase.PurchaseState.PENDING),  // value: 2

    PlayUnspecified(Purchase.PurchaseState.UNSPECIFIED_STATE);   // value: 0

    public companion object
}
