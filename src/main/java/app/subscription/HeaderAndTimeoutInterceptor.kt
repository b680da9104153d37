package app.subscription

import okhttp3.Interceptor
import okhttp3.Response
import store.SubscriptionStore
import java.util.concurrent.TimeUnit

/**
 * Names the device to the subscription service in a header and bounds each call's timeouts.
 */
class HeaderAndTimeoutInterceptor(private val timeoutSeconds: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Device-Id", SubscriptionStore.instance.deviceId())
            .build()
        val bounded = if (timeoutSeconds > 0) {
            chain.withConnectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .withReadTimeout(timeoutSeconds, TimeUnit.SECONDS)
        } else chain
        return bounded.proceed(request)
    }
}
