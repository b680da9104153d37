package app.binding

/**
 * What safeApiCall makes of a call to the subscription service: Success with data, Empty for a
 * success without data, Failure with the service's (or the client's) code and message.
 */
sealed class ResultState

class Success(val data: Any?) : ResultState()

class Empty : ResultState()

class Failure(val code: Int?, val msg: String) : ResultState() {
    /**
     * A client-side failure: its message, and its kind (1 for HTTP and parse errors, 3 for a call
     * that produced nothing) as the code.
     */
    constructor(msg: String?, kind: Int) : this(kind, msg ?: "")
}
