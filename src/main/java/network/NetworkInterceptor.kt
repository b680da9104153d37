package network

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import lanvoto.client.HttpClientHolder
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a call at once with [Disconnected] when the app's Context is known and the device has no
 * connected network. The transport is kept as given (1: Wi-Fi).
 */
class NetworkInterceptor(val transport: Int) : Interceptor {
    class Disconnected : IOException("no network")

    override fun intercept(chain: Interceptor.Chain): Response {
        val context = HttpClientHolder.logger?.invoke() as? Context
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        if (manager != null && manager.activeNetworkInfo?.isConnected != true) throw Disconnected()
        return chain.proceed(chain.request())
    }
}
