/*
 * Sealed set of error values, each carrying a message, an HTTP status, the raw error code and a
 * RetryCount verdict; because it is sealed, a when over AwsError can cover all seven variants
 * without an else branch.
 */
package com.belvelia.norvabex.lanvoto.constant

sealed interface AwsError: ApiError {
    /**
     * The raw code string is kept even though the variant already encodes it, so AllOtherErrors
     * still shows which code produced it.
     */
    val errorCode: String

    data class InternalError(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
    data class OperationAborted(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
    data class RequestTimeout(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
    data class ServiceUnavailable(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
    data class SlowDown(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
    data class UrlHasExpired(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
    data class AllOtherErrors(override val message: String, override val httpCode: Int, override val errorCode: String, override val retryCount: RetryCount): AwsError
}
