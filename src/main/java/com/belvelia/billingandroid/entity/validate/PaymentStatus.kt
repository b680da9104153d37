/*
 * Gives each receipt-validation outcome an Int code: negative codes are the app's own error
 * states, and the others are payment states.
 */
package com.belvelia.billingandroid.entity.validate

/**
 * レシート有効性検査の結果種別（アプリ独自ステータス）<br></br>
 * （マイナス値はアプリ独自のエラーステータス）
 */
public enum class PaymentStatus(public val status: Int) {
    Expired(-10000),
    JSONFormatError(-20000),
    PaymentPending(0),
    PaymentReceived(1),
    FreeTrial(2),
    PendingDeferredUpgradeDowngrade(3);

    public companion object
}
