/*
 * Keeps a record of validated Play purchases in shared preferences and wraps one Play billing
 * client. Both query methods pass a ProductInfo to the validator. A success stores the product ID
 * and expiration through storePurchase, a failure only stamps the last-checked time, and an error
 * changes nothing. Every read or write of the preference store locks on purchaseStore, so a thread
 * sees each key either before or after another thread's update to it.
 */
package com.belvelia.billingandroid.manager

import android.content.Context

import androidx.lifecycle.LifecycleObserver

import checker.PurchaseChecker

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.internal.mlkit_vision_pose_common.S7_2
import com.belvelia.billingandroid.entity.EpochTime
import com.belvelia.billingandroid.entity.ProductType
import com.belvelia.billingandroid.entity.product.ProductInfo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import preferences.PreferenceKeys

import productid.ProductID

import result.ValidationResult

import store.PurchaseStore

import subscription.SubscriptionChecker

import support.JobFactory
import support.TimeProvider

import validation.PurchaseValidator

public class PlayBillingManager(
    config: PlayBillingConfig,
    context: Context,
    callbacks: S7_2
) : LifecycleObserver, CoroutineScope {
    private val callbacks: S7_2

    /**
     * The getter runs on every read, so each access gets a fresh Job combined with the dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + dispatcher

    private val purchaseStore: PurchaseStore
    private val clock: TimeProvider
    private val listenerHolder: S7_2
    private val jobFactory: JobFactory
    private val billingClient: BillingClient
    private val purchaseChecker: PurchaseChecker
    private val subscriptionChecker: SubscriptionChecker
    private val productDetailsFetcher: PurchaseValidator

    init {
        this.callbacks = callbacks

        // Collects the four preference names from config; this class reads and writes the
        // product-ID, expiration and last-checked keys through purchaseStore.keys.
        val purchaseStoreConfig = PreferenceKeys(
            config.preferencesName,
            config.productIdsKey,
            config.expirationDateKey,
            config.lastCheckedDateKey
        )
        purchaseStore =
            PurchaseStore(context, purchaseStoreConfig)
        clock = TimeProvider(context)
        listenerHolder = S7_2()
        jobFactory =
            JobFactory(8, callbacks)
        // listenerHolder is registered as the client's purchases-updated listener.
        billingClient = BillingClient.newBuilder(context).setListener(listenerHolder).enablePendingPurchases().build()
        // リスナー側からも課金クライアントを参照できるようにする
        listenerHolder.b = billingClient

        purchaseChecker = PurchaseChecker(28, billingClient)
        subscriptionChecker = SubscriptionChecker(4, billingClient)
        productDetailsFetcher = PurchaseValidator(5, billingClient)
    }

    /**
     * This is declared after the init block, so it is only assigned once construction passes this
     * line; coroutineContext reads it afresh on each access.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    // 商品IDを登録済みセットへ追加し、有効期限を保存した上で最終確認日時を更新する
    public fun storePurchase(
        productId: ProductID,
        expirationDate: EpochTime
    ) {
        "unregister: ${productId}, expiryTimeMillis: ${expirationDate.toUtcString()}"

        synchronized(purchaseStore) {
            // Copy the set before adding to it, because the set that getStringSet returns must not
            // be modified. A null result becomes an empty set, and adding an ID that is already
            // present leaves the set as it was.
            val stored = purchaseStore.preferences.getStringSet(purchaseStore.keys.productIdsKey, LinkedHashSet())
            val newHashSet = HashSet(stored ?: emptySet())
            newHashSet.add(PurchaseStore.encodeProductId(productId.id))
            val editor = purchaseStore.preferences.edit()
            editor.putStringSet(purchaseStore.keys.productIdsKey, newHashSet)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees the new set.
            editor.apply()
            "registered ProductID:${productId} newHashSet: ${newHashSet}"
        }
        synchronized(purchaseStore) {
            val editor = purchaseStore.preferences.edit()
            // Only one expiration is kept for all products, so a later call overwrites the earlier
            // date whatever product it names.
            editor.putLong(purchaseStore.keys.expirationDateKey, expirationDate.epochMillis)
            editor.apply()
            "registered ExpirationDate utc:${expirationDate.toUtcString()} epochTime: ${expirationDate}"
        }
        recordLastCheckedDate()
    }

    public fun isProductRegistered(
        productID: ProductID
    ): Boolean {
        synchronized(purchaseStore) {
            // Taking the purchaseStore lock again inside itself works because JVM monitors are
            // reentrant. A missing set becomes empty, so an unknown ID just gives false.
            val registered = synchronized(purchaseStore) {
                val stored = purchaseStore.preferences.getStringSet(purchaseStore.keys.productIdsKey, LinkedHashSet())
                HashSet(stored ?: emptySet())
            }
            // The ID is encoded with the same function that storePurchase uses, so lookups match
            // the stored entries.
            return registered.contains(PurchaseStore.encodeProductId(productID.id))
        }
    }

    public suspend fun queryInAppPurchases(
        requestParams: ProductInfo
    ): ValidationResult {
        val productId = ProductID(requestParams.productDetails.productId)
        // On success the product is stored with the returned expiration; on failure only the
        // last-checked time moves; on error the store is left untouched.
        return productDetailsFetcher.validate(requestParams)
            .onSuccess { expirationDate -> storePurchase(productId, expirationDate) }
            .onFailure { recordLastCheckedDate() }
            .onError { }
    }

    public fun recordLastCheckedDate() {
        // The time is stored as raw epoch milliseconds, the same unit as the expiration key.
        val currentTime = clock.timeSource.currentTimeMillis()

        val now = EpochTime(currentTime)
        "currentTime: ${now.toUtcString()}"
        synchronized(purchaseStore) {
            val editor = purchaseStore.preferences.edit()
            editor.putLong(purchaseStore.keys.lastCheckedDateKey, currentTime)
            editor.apply()
            "registered LastCheckedDate utc:${now.toUtcString()} epochTime: ${now}"
        }
    }

    public suspend fun querySubscriptionPurchases(
        requestParams: ProductInfo
    ): ValidationResult {
        val productId = ProductID(requestParams.productDetails.productId)
        // This follows the same path as queryInAppPurchases: the result decides whether a purchase
        // is stored or only the last-checked time is updated.
        return productDetailsFetcher.validate(requestParams)
            .onSuccess { expirationDate -> storePurchase(productId, expirationDate) }
            .onFailure { recordLastCheckedDate() }
            .onError { }
    }

    // The stored expiration date, or null when no purchase was stored.
    public fun expirationDate(): EpochTime? {
        synchronized(purchaseStore) {
            val prefs = purchaseStore.preferences
            // Checking contains first tells "nothing stored" apart from a stored value of 0, which
            // getLong's default alone could not.
            if (!prefs.contains(purchaseStore.keys.expirationDateKey)) return null
            return EpochTime(prefs.getLong(purchaseStore.keys.expirationDateKey, 0L))
        }
    }

    // Asks Play billing for a product, or null when it does not know the product.
    public suspend fun queryProductInfo(productId: ProductID, productType: ProductType): ProductInfo? {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId.id).setProductType(productType.type).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // Suspends until the client's callback fires, then resumes with the returned list whatever
        // the billing result is.
        val details = kotlin.coroutines.suspendCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params) { _, list -> continuation.resumeWith(Result.success(list)) }
        }
        // Picks the entry whose ID equals the requested one; an empty list or no match gives null,
        // so asking for an ID the store does not know returns null.
        return details.firstOrNull { it.productId == productId.id }?.let { ProductInfo(it) }
    }
}
