package com.belvelia.billingandroid.manager

/**
 * Where PlayBillingManager keeps validated purchases: the preferences file and its keys.
 */
public class PlayBillingConfig(
    public val preferencesName: String,
    public val productIdsKey: String,
    public val expirationDateKey: String,
    public val lastCheckedDateKey: String,
)
