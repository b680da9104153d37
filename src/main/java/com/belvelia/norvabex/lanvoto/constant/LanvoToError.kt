/*
 * Gives each error kind of the cloud API its own data class holding the server's message, the HTTP
 * code and a RetryCount. As the interface is sealed, a when over LanvoToError that names every
 * variant needs no else branch, and a variant added here must be handled by such a when. Data
 * class equality compares all three values, so two errors of the same kind and message but with
 * different HTTP codes are not equal.
 */
package com.belvelia.norvabex.lanvoto.constant

/**
 * Cloud API error variants; LanvoToErrorHelper picks one from the message and the HTTP code.
 */
sealed interface LanvoToError : ApiError {
    /**
     * Every variant from here to InternalServerError must be given its RetryCount, so whoever
     * builds it decides whether it is retried.
     */
    data class AuthorizationPending(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class ExpiredUserCode(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class SlowDown(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class AccessDenied(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InvalidClient(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InvalidGrant(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class UnauthorizedClient(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InvalidRequest(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InvalidClientVersion(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class ChannelPaused(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InvalidArgument(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class UsageExceeded(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class AccessTokenRevoked(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InvalidContentType(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    data class InternalServerError(override val message: String, override val httpCode: Int, override val retryCount: RetryCount) : LanvoToError
    /**
     * The fallback variant: built without an explicit RetryCount, it carries RetryCount.NO.
     */
    data class AllOtherErrors(override val message: String, override val httpCode: Int, override val retryCount: RetryCount = RetryCount.NO) : LanvoToError
}
