package com.belvelia.norvabex.lanvoto.constant

/**
 * A request that got no answer from the server.
 */
open class NetworkError : BaseError
