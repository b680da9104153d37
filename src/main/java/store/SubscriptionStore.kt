package store

import android.content.Context
import com.belvelia.lib.subscribe.bean.DeviceSubscription
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.mmkv.MMKV

/**
 * Reads what SubscriberManager keeps in MMKV (the device id, the last checked subscription as JSON)
 * and the service's base URL setting.
 */
class SubscriptionStore {

    lateinit var context: Context

    private fun mmkv(): MMKV = MMKV.mmkvWithID(MMKV_ID)

    fun deviceId(): String = mmkv().decodeString(KEY_DEVICE_ID, "") ?: ""

    /**
     * The stored subscription, or null when none is stored or it does not parse.
     */
    fun subscription(): DeviceSubscription? {
        val json = mmkv().decodeString(KEY_SUBSCRIPTION)
        if (json.isNullOrBlank()) return null
        return try {
            Gson().fromJson(json, DeviceSubscription::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * The subscription service's base URL: the system property subscription.api.url, so runs and
     * tests can point it at this machine.
     */
    fun baseUrl(): String = System.getProperty("subscription.api.url", DEFAULT_BASE_URL) ?: DEFAULT_BASE_URL

    companion object {
        const val MMKV_ID = "subscription"
        const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
        const val KEY_SUBSCRIPTION = "KEY_SUBSCRIPTION"
        const val DEFAULT_BASE_URL = "https://service.example/api/v1/"

        val instance: SubscriptionStore by lazy { SubscriptionStore() }
    }
}
