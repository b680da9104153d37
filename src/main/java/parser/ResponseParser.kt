package parser

import lanvoto.client.Timeout
import okhttp3.Request
import retrofit2.Invocation

/**
 * Reads the Timeout that the called API method names.
 */
class ResponseParser {
    fun timeoutOf(request: Request): Timeout? =
        request.tag(Invocation::class.java)?.method()?.getAnnotation(Timeout::class.java)
}
