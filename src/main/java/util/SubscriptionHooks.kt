package util

import androidx.lifecycle.MutableLiveData

/**
 * Signals of the device subscription check: verified holds the time of the last successful check.
 */
object SubscriptionHooks {
    val verified = MutableLiveData<Long>()

    fun onVerified() {
        verified.postValue(System.currentTimeMillis())
    }
}
