/*
 * Holds Custom Tabs connection state: the client, the current session, the service connection,
 * flags, and LiveData for tab parameters and binding state. connect() creates one session from the
 * client on demand and reuses it until the client is cleared.
 */
package app.service

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.MutableLiveData
import app.customtab.CustomTabParams

class ServiceBinder {
    @Volatile
    var serviceClient: CustomTabsClient? = null
    @Volatile
    var binder: CustomTabsSession? = null
    @Volatile
    var helper: CustomTabsServiceConnection? = null
    @Volatile
    var connected = false
    var packageName: String? = null
    @Volatile
    var setCustomTabRunning = false
    val customTabParams = MutableLiveData<CustomTabParams?>()

    val liveData = MutableLiveData<Any>()
    /**
     * bindingState is the same object as liveData, so a value posted to either reaches observers
     * of both.
     */
    val bindingState: MutableLiveData<Any> = liveData

    init {
        // Diagnostic messages; built but not logged.
        "New instance created: " + System.identityHashCode(this)
        "Stack trace: " + Thread.currentThread().stackTrace.take(5)
    }

    fun connect(): CustomTabsSession? {
        // Without a client, any cached session is dropped, so a session is never returned after
        // its client is gone.
        if (serviceClient == null) {
            binder = null
        } else if (binder == null) {
            val client = serviceClient
            var holder: CustomTabsSession? = null
            if (client != null) {
                // A failed session comes back null, leaving binder null so the next call retries.
                holder = client.newSession(null)
            }
            binder = holder
        }
        return binder
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
