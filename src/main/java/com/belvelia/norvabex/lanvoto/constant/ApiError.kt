package com.belvelia.norvabex.lanvoto.constant

/**
 * An error answered by a server, with the retry policy that its helper assigns.
 */
interface ApiError : BaseError {
    val message: String
    val httpCode: Int
    val retryCount: RetryCount
}
