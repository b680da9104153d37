/*
 * Two-mode callback whose mode depends only on constructor argument order. The (activity,
 * deviceId) constructor gives mode 1, which fills a Callbacks object with an error handler and a
 * success handler. That success handler is a new instance built as (deviceId, activity), which is
 * mode 0. When it runs, it hands the received DeviceSubscription to
 * SubscriberManager.checkSubscription. So a mode-1 instance must run first, to set up the mode-0
 * one.
 */
package com.belvelia.lib.subscribe.ui.main

import app.binding.Callbacks
import com.belvelia.lib.subscribe.SubscriberManager
import com.belvelia.lib.subscribe.bean.DeviceSubscription

/**
 * デバイスサブスクリプションのアクションを処理するクラス
 *
 * @property deviceId デバイスID
 * @property activity MainActivity
 */
class DeviceSubscriptionAction : (Any) -> Unit {

    /** 0: サブスクリプション更新, 1: 読み込み時のコールバック設定 */
    private val mode: Int
    private val activity: MainActivity
    private val deviceId: String

    constructor(
        activity: MainActivity,
        deviceId: String,
    ) {
        mode = 1
        this.activity = activity
        this.deviceId = deviceId
    }

    /**
     * Same parameter types as the constructor above, in swapped order, so swapping the arguments
     * at a call site silently switches the mode.
     */
    constructor(
        deviceId: String,
        activity: MainActivity,
    ) {
        mode = 0
        this.deviceId = deviceId
        this.activity = activity
    }

    /**
     * モードに応じた処理を実行
     *
     * @param p1 モード0ではサブスクリプション情報、それ以外ではコールバック設定
     */
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if the success payload is not a DeviceSubscription.
                val data = p1 as DeviceSubscription
                SubscriberManager.getInstance().checkSubscription(
                    0,
                    data,
                    deviceId,
                    MainClickHandler(activity, 2),
                )
            }
            else -> {
                val callbacks = p1 as Callbacks
                callbacks.onError = MainErrorHandler(activity, 0)
                callbacks.onSuccess = DeviceSubscriptionAction(deviceId, activity)
            }
        }
    }
}
