/*
 * Builds an OkHttpClient with 15-second read and write timeouts and SSL redirects followed. It
 * adds four application interceptors, which run in the order they are added.
 */
package norvabex.lanvoto

import lanvoto.client.HttpClientHolder
import interceptor.RequestInterceptor
import network.NetworkInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import parser.ResponseParser
import java.util.concurrent.TimeUnit

object CreateHttpClientLambda : Function0<OkHttpClient> {
    override fun invoke(): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // At level NONE the logging interceptor is installed but logs nothing.
            level = (HttpLoggingInterceptor.Level.NONE)
        }
        return OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .apply {
                // Each interceptor wraps the ones added after it, so the two request interceptors
                // see a call first and the logger sees it last.
                interceptors().apply {
                    add(RequestInterceptor(DefaultValueSupplier))
                    add(RequestInterceptor(ResponseParser(), HttpClientHolder.config))
                    add(NetworkInterceptor(1))
                    add(loggingInterceptor)
                }
                followSslRedirects(true)
            }
            .build()
    }
}
