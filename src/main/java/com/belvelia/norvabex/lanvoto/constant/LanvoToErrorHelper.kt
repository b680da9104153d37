/*
 * Turns an error reply's message text and HTTP status into a LanvoToError subtype, each carrying a
 * RetryCount that tells callers how often to retry. A known message string is matched first. The
 * HTTP code chooses the type only when the message matches none of them, and anything still
 * unmatched becomes AllOtherErrors.
 */
package com.belvelia.norvabex.lanvoto.constant

class LanvoToErrorHelper(
    private val message: String,
    private val httpCode: Int
) : ErrorHelper {
    /**
     * Message matching is exact and case-sensitive, so "Slow_Down" falls through to the status
     * code. The message beats the status: "slow_down" with HTTP 400 gives SlowDown with YES, not
     * InvalidRequest. Both "unauthorized_client" and "Not Authorized" yield UnauthorizedClient,
     * and "expired_token" yields ExpiredUserCode.
     */
    override fun getErrorType(): ApiError =
        when (message) {

            "authorization_pending" -> LanvoToError.AuthorizationPending(
                message,
                httpCode,
                RetryCount.NO
            )

            "expired_token" -> LanvoToError.ExpiredUserCode(
                message,
                httpCode,
                RetryCount.NO
            )

            "slow_down" -> LanvoToError.SlowDown(
                message,
                httpCode,
                RetryCount.YES
            )

            "access_denied" -> LanvoToError.AccessDenied(
                message,
                httpCode,
                RetryCount.ONCE
            )

            "invalid_client" -> LanvoToError.InvalidClient(
                message,
                httpCode,
                RetryCount.NO
            )

            "invalid_grant" -> LanvoToError.InvalidGrant(
                message,
                httpCode,
                RetryCount.NO
            )

            "unauthorized_client" -> LanvoToError.UnauthorizedClient(
                message,
                httpCode,
                RetryCount.NO
            )


            "invalid_request" -> LanvoToError.InvalidRequest(
                message,
                httpCode,
                RetryCount.ONCE
            )

            "Invalid client version" -> LanvoToError.InvalidClientVersion(
                message,
                httpCode,
                RetryCount.NO
            )

            "Channel Paused" -> LanvoToError.ChannelPaused(
                message,
                httpCode,
                RetryCount.NO
            )


            "Invalid Argument" -> LanvoToError.InvalidArgument(
                message,
                httpCode,
                RetryCount.NO
            )

            "Not Authorized" -> LanvoToError.UnauthorizedClient(
                message,
                httpCode,
                RetryCount.NO
            )


            else -> when (httpCode) {

                // Reached only for an unrecognised message; a bare 400 is treated like
                // "invalid_request" and is retried once.
                400 -> LanvoToError.InvalidRequest(
                    message,
                    httpCode,
                    RetryCount.ONCE
                )

                401 -> LanvoToError.UnauthorizedClient(
                    message,
                    httpCode,
                    RetryCount.NO
                )

                402 -> LanvoToError.UsageExceeded(message, httpCode, RetryCount.NO)

                403 -> LanvoToError.AccessTokenRevoked(
                    message,
                    httpCode,
                    RetryCount.NO
                )

                422 -> LanvoToError.InvalidContentType(
                    message,
                    httpCode,
                    RetryCount.NO
                )

                else -> if (httpCode == 429) {
                    // A 429 status is handled like a "slow_down" message, with unlimited retries.
                    LanvoToError.SlowDown(message, httpCode, RetryCount.YES)
                } else if (httpCode == 500) {
                    // Besides 429, 500 is the only status-only case given YES.
                    LanvoToError.InternalServerError(
                        message,
                        httpCode,
                        RetryCount.YES
                    )
                } else {
                    // Every other status, for example 404 or 503, lands here; no RetryCount is
                    // passed, so its value comes from AllOtherErrors itself.
                    LanvoToError.AllOtherErrors(
                        message,
                        httpCode
                    )
                }


            }
        }
}
