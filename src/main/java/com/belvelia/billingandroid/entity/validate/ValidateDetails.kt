/*
 * Pairs each detail of a validity check with a string code: OK on success, and a separate
 * E-prefixed code for each kind of failure.
 */
package com.belvelia.billingandroid.entity.validate

/**
 * 有効性検査の検査結果詳細
 */
public enum class ValidateDetails(public val code: String) {
    OK("OK"),
    ClientIDDoesNotExist("E001"),
    ClientSecretDoesNotExist("E002"),
    PackageNameDoesNotExist("E003"),
    SubscriptionIDDoesNotExist("E004"),
    PurchaseTokenDoesNotExist("E005"),
    AccessTokenFetchFailed("E006"),
    ReceiptExpired("E007"),
    PlayStoreResponseFailure("E009"),
    ServerError("E101"),
    PurchaseTokenDuplicate("E201"),
    JSONFormatError("E10000");

    public companion object
}
