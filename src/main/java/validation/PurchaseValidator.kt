/*
 * validate asks Play billing for every purchase of the product's type, suspending until the async
 * callback resumes it. It then maps the answer to a ValidationResult: Error for a non-OK response
 * code, Failure when no purchased entry names the product, otherwise Success carrying an expiry.
 * addPeriod derives that expiry by stepping a Calendar forward from the purchase time by the
 * offer's billing period.
 */
package validation

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.belvelia.billingandroid.entity.EpochTime
import com.belvelia.billingandroid.entity.product.ProductInfo
import com.belvelia.billingandroid.entity.product.SubscriptionPeriodUnit
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.ValidationResult

/**
 * Asks Play billing for the purchases of a product's type and validates the newest purchased one
 * of the product: a subscription expires one billing period after its purchase time, an in-app
 * product never.
 */
class PurchaseValidator(private val kind: Int, private val billingClient: BillingClient) {

    suspend fun validate(productInfo: ProductInfo): ValidationResult {
        val details = productInfo.productDetails
        val params = QueryPurchasesParams.newBuilder().setProductType(details.productType).build()
        // The callback's result and list come back as one Pair, destructured here.
        val (billingResult, purchases) = suspendCoroutine { continuation ->
            billingClient.queryPurchasesAsync(params) { result, list -> continuation.resume(result to list) }
        }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return ValidationResult.Error(billingResult.responseCode, billingResult.debugMessage)
        }
        // Only PURCHASED entries listing this product id count, and the latest purchaseTime wins,
        // so pending purchases and other products are skipped.
        val purchase = purchases
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && details.productId in it.products }
            .maxByOrNull { it.purchaseTime }
            ?: return ValidationResult.Failure
        // The first offer's last pricing phase sets the period. Without one, as for an in-app
        // product, the expiry is Long.MAX_VALUE.
        val period = details.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.billingPeriod
            ?: return ValidationResult.Success(EpochTime(Long.MAX_VALUE))
        return ValidationResult.Success(EpochTime(addPeriod(purchase.purchaseTime, period)))
    }

    /**
     * Adds an ISO 8601 period such as P1M or P1Y; an unknown unit adds nothing.
     */
    private fun addPeriod(millis: Long, period: String): Long {
        // All digits are joined into the count: P1M gives 1 and P12W gives 12. A period with no
        // digits gives 0, which adds nothing.
        val count = period.filter { it.isDigit() }.toIntOrNull() ?: 0
        val unit = when (period.lastOrNull()) {
            'D' -> SubscriptionPeriodUnit.Day
            'W' -> SubscriptionPeriodUnit.Week
            'M' -> SubscriptionPeriodUnit.Month
            'Y' -> SubscriptionPeriodUnit.Year
            else -> SubscriptionPeriodUnit.Unknown
        }
        // Calendar.add keeps the day of month where it can and clamps otherwise: January 31 plus
        // P1M becomes the last day of February.
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        when (unit) {
            SubscriptionPeriodUnit.Day -> calendar.add(Calendar.DAY_OF_MONTH, count)
            SubscriptionPeriodUnit.Week -> calendar.add(Calendar.WEEK_OF_YEAR, count)
            SubscriptionPeriodUnit.Month -> calendar.add(Calendar.MONTH, count)
            SubscriptionPeriodUnit.Year -> calendar.add(Calendar.YEAR, count)
            SubscriptionPeriodUnit.Unknown -> {}
        }
        return calendar.timeInMillis
    }
}
