package app.customtabs

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import app.service.ServiceBinder

/**
 * The connection to the browser's custom tabs service: it hands the client to the binder while
 * bound, and clears it and tells the binder's observers when the service goes away.
 */
class CustomTabsConnection(private val binder: ServiceBinder) : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        binder.serviceClient = client
        binder.connected = true
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        binder.serviceClient = null
        binder.binder = null
        binder.connected = false
        binder.liveData.postValue(null)
    }
}
