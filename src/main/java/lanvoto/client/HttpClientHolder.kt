package lanvoto.client

import norvabex.lanvoto.CreateHttpClientLambda
import okhttp3.OkHttpClient

/**
 * State shared by every client: the client version that the requests carry, the app's Context
 * supplier and the one OkHttpClient.
 */
object HttpClientHolder {
    /**
     * The API base URL; the setting lanvoto.api.url points it at another server.
     */
    val baseUrl: String = System.getProperty("lanvoto.api.url") ?: "https://api.frame.io/"
    var packageName: String? = null
    var logger: (() -> Any?)? = null
    /**
     * Timeout for calls whose method names none.
     */
    val config: Timeout? = null
    val okHttpClient: OkHttpClient by lazy(CreateHttpClientLambda)
}
