/*
 * Lists the units that a subscription period can be given in, plus Unknown.
 */
package com.belvelia.billingandroid.entity.product

/**
 * StoreKitのSKProductSubscriptionPeriod#subscriptionPeriodUnitと同等のもの
 */
public enum class SubscriptionPeriodUnit {
    Unknown,
    Day,
    Week,
    Month,
    Year;

    public companion object
}
