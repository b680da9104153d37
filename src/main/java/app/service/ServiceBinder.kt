package app.service

import android.content.ComponentName
import android.os.RemoteException
import androidx.lifecycle.MutableLiveData
import app.bundle.ServiceCallback
import app.data.ServiceFactory
import app.ptp.ConnectionHelper
import com.google.android.gms.common.api.d_2
import customtabs.BrowserService
import io.realm.internal.b_2

class ServiceBinder {
    @Volatile
    var serviceClient: d_2? = null
    @Volatile
    var binder: b_2? = null
    @Volatile
    var helper: ConnectionHelper? = null
    @Volatile
    var connected = false
    var packageName: String? = null

    val liveData = MutableLiveData<Any>()
    /**
     * Same object as liveData, not a separate stream.
     */
    val bindingState: MutableLiveData<Any> = liveData

    init {
        // Diagnostic messages; built but not logged.
        "New instance created: " + System.identityHashCode(this)
        "Stack trace: " + Thread.currentThread().stackTrace.take(5)
    }

    /**
     * Opens a session at most once and caches it in binder until serviceClient becomes null.
     */
    fun connect(): b_2? {
        // Without a client, any cached binder is dropped.
        if (serviceClient == null) {
            binder = null
        } else if (binder == null) {
            val client = serviceClient
            var holder: b_2? = null
            if (client != null) {
                val factory = ServiceFactory(15)
                val callback = ServiceCallback(factory)
                val service = client.c as BrowserService
                // A RemoteException counts as a failed session, leaving binder null so the next
                // call retries.
                val success = try {
                    service.newSession(callback)
                } catch (e: RemoteException) {
                    false
                }
                if (success) {
                    holder = b_2(service, callback, client.d as ComponentName, 2)
                }
            }
            binder = holder
        }
        return binder
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
