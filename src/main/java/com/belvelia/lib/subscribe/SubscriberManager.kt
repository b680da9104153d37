/*
 * Keeps one shared manager that stores, checks and reports the device's subscription through MMKV
 * and SubscriptionStore. init must run first, because it sets the lateinit context that every
 * message lookup needs and initialises MMKV before any mmkvWithID call. subscribe records the
 * Subscriber whose onSuccess and onError receive the outcome of checkSubscription. It then either
 * reports a missing subscription or starts invoice confirmation on the main dispatcher. The other
 * methods show a validity toast, forward agreement screens to the subscriber, or open activities.
 */
package com.belvelia.lib.subscribe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.belvelia.lib.subscribe.bean.DeviceSubscription
import com.belvelia.lib.subscribe.inter.Subscriber
import com.belvelia.lib.subscribe.inter.SubscriberInter
import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryActivity
import com.belvelia.lib.subscribe.ui.invoice.confirm.InvoiceConfirmActivity
import com.belvelia.lib.subscribe.ui.invoice.update.InvoiceUpdateActivity
import com.belvelia.lib.subscribe.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import confirm.InvoiceConfirmTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import store.SubscriptionStore
import support.ConfirmCallback
import app.util.ActivityLauncher
import util.SubscriptionHooks
import util.TimeUtils

class SubscriberManager : SubscriberInter {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Replaced on each subscribe call; while null, results reach only onMessage.
     */
    private var subscriber: Subscriber? = null

    override fun init(context: Context) {
        this.context = context
        SubscriptionStore.instance.context = context
        MMKV.initialize(context)
        val deviceId = DeviceUtils.getUniqueDeviceId()
        // The !! throws if DeviceUtils returns no device id.
        MMKV.mmkvWithID(SubscriptionStore.MMKV_ID)
            .encode(SubscriptionStore.KEY_DEVICE_ID, deviceId!!)
    }

    /**
     * 保存订阅信息并校验，结果通过[onMessage]和[subscriber]返回
     */
    fun checkSubscription(
        code: Int,
        subscription: DeviceSubscription?,
        openId: String = "",
        onMessage: (String) -> Unit
    ) {
        // Code 0 marks an activation; any other code, such as the -101 from subscribe, is a plain
        // check.
        val isActivate = code == 0
        val subscriptionStore = SubscriptionStore.instance
        val mmkv = MMKV.mmkvWithID(SubscriptionStore.MMKV_ID)
        if (subscription == null) {
            mmkv.encode(SubscriptionStore.KEY_SUBSCRIPTION, "")
        } else {
            val serverTime = TimeUtils.toMillis(subscription.serverTime)
            if (isActivate && serverTime > 0L) {
                subscription.checkTime = serverTime
            } else {
                //校验时间不早于当前时间和上次保存的时间
                val currentTime = System.currentTimeMillis()
                // Example: a previous checkTime of 5000 with the clock at 4000 keeps 5000, so the
                // saved check time does not move backwards. This is read before the encode below.
                val lastCheckTime = subscriptionStore.subscription()?.checkTime ?: 0L
                subscription.checkTime = if (lastCheckTime < currentTime) currentTime else lastCheckTime
            }
            val json = try {
                Gson().toJson(subscription)
            } catch (e: JsonIOException) {
                e.printStackTrace()
                // On a serialisation error nothing is written, so the earlier stored value stays.
                null
            }
            if (!json.isNullOrBlank()) {
                mmkv.encode(SubscriptionStore.KEY_SUBSCRIPTION, json)
            }
        }
        if (subscription == null) {
            onMessage(context.getString(R.string.view_model_supplier_toast_3cf))
            subscriber?.onError(-100, context.getString(R.string.view_model_supplier_toast_3cf))
            return
        }
        // With an openId, a subscription that is already bound, or one bound to a different
        // openId, stops here with a message only, and the subscriber gets no callback.
        if (openId.isNotEmpty()) {
            if (subscription.isBound) {
                onMessage(context.getString(R.string.subscriber_manager_message_3df))
                return
            }
            val boundOpenId = subscription.openId
            if (!boundOpenId.isNullOrEmpty() && subscription.openId != openId) {
                onMessage(context.getString(R.string.view_model_supplier_toast_3cf))
                return
            }
        }
        // Expiry reports -100 and a failed isValid check reports -104; only when both pass are
        // SubscriptionHooks notified and onSuccess called.
        if (subscription.isExpired) {
            onMessage(context.getString(R.string.view_model_supplier_toast_3cf))
            subscriber?.onError(-100, context.getString(R.string.view_model_supplier_toast_3cf))
        } else if (!subscription.isValid(isActivate)) {
            onMessage(context.getString(R.string.view_model_supplier_toast_3cf))
            subscriber?.onError(-104, context.getString(R.string.view_model_supplier_toast_3cf))
        } else {
            SubscriptionHooks.onVerified()
            subscriber?.onSuccess()
        }
    }

    /**
     * confirmActivity defaults to activity when that is an InvoiceConfirmActivity, otherwise null.
     */
    fun showInvoiceConfirm(
        activity: Activity? = null,
        confirmActivity: InvoiceConfirmActivity? = activity as? InvoiceConfirmActivity,
        delayMillis: Long = 0L,
        callback: ConfirmCallback? = null
    ) {
        // GlobalScope binds the task to no lifecycle, so it is not cancelled along with the
        // caller.
        GlobalScope.launch(Dispatchers.Main) {
            InvoiceConfirmTask(confirmActivity, delayMillis, this@SubscriberManager, callback, activity).run()
        }
    }

    /**
     * 显示服务有效期
     */
    override fun showSubscriptionValidity(context: Context) {
        val subscription = SubscriptionStore.instance.subscription()
        val subscriptionTips = kotlin.run {
            val date = subscription?.detail?.expireDate
            // Only dates longer than five characters are shown, with their last three characters
            // dropped, so a ten-character value shows its first seven. Otherwise no toast appears.
            if (date != null && date.length > 5) {
                context.getString(
                    R.string.tips_subscription_expired,
                    date.substring(0, date.length - 3)
                )
            } else null
        } ?: return
        Toast.makeText(context, null, Toast.LENGTH_SHORT)
            .apply { setText(subscriptionTips) }.show()
    }

    /**
     * 授权协议
     */
    fun showLicenseAgreement(activity: MainActivity) {
        subscriber?.onLicenseAgreement(activity)
    }

    /**
     * 隐私条款
     */
    fun showPrivacyClause(activity: MainActivity) {
        subscriber?.onPrivacyClause(activity)
    }

    override fun subscribe(activity: Activity, subscriber: Subscriber) {
        this.subscriber = subscriber
        // Without a stored subscription, checkSubscription runs with code -101 and reports through
        // a toast.
        if (SubscriptionStore.instance.subscription() == null) {
            checkSubscription(
                -101,
                SubscriptionStore.instance.subscription(),
                onMessage = { Toast.makeText(activity, null, Toast.LENGTH_SHORT).apply { setText(it) }.show() }
            )
            return
        }
        // Passing null explicitly overrides the default that would reuse activity as the
        // confirmation activity.
        showInvoiceConfirm(activity, null)
    }

    override fun toInvoiceView(activity: Activity) {
        ActivityLauncher.start(
            activity,
            InvoiceUpdateActivity::class.java,
            arrayOf<Pair<String, Any?>>("KEY_TYPE" to 0)
        )
    }

    override fun toServiceHistoryView(activity: Activity) {
        activity.startActivity(
            Intent(
                activity,
                SubscribeHistoryActivity::class.java
            )
        )
    }

    companion object {
        /**
         * lazy defaults to synchronized initialisation, so all threads share one instance.
         */
        val instance: SubscriberManager by lazy { SubscriberManager() }

        /**
         * The JvmName keeps this from clashing with the getInstance getter that Java sees for the
         * instance property.
         */
        @JvmName("instanceOf") fun getInstance(): SubscriberManager = instance
    }
}
