package interceptor

import java.util.concurrent.TimeUnit
import lanvoto.client.Timeout
import okhttp3.Interceptor
import okhttp3.Response
import parser.ResponseParser

/**
 * Built with a value supplier, it sends the client version with every request; built with a
 * parser, it applies the called method's Timeout (or [config]) to the call.
 */
class RequestInterceptor : Interceptor {
    private var valueSupplier: (() -> String?)? = null
    private var parser: ResponseParser? = null
    private var config: Timeout? = null

    constructor(valueSupplier: () -> String?) {
        this.valueSupplier = valueSupplier
    }

    constructor(parser: ResponseParser, config: Timeout?) {
        this.parser = parser
        this.config = config
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        valueSupplier?.let { supplier ->
            val version = supplier() ?: return chain.proceed(request)
            return chain.proceed(request.newBuilder().header("x-client-version", version).build())
        }
        val timeout = parser?.timeoutOf(request) ?: config ?: return chain.proceed(request)
        val millis = timeout.unit.toMillis(timeout.time).toInt()
        return chain.withConnectTimeout(millis, TimeUnit.MILLISECONDS)
            .withReadTimeout(millis, TimeUnit.MILLISECONDS)
            .withWriteTimeout(millis, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
