/*
 * Turns an error's code, HTTP status and message into an AwsError variant with a retry verdict:
 * five transient codes get YES, an expired-request AccessDenied gets NO, and anything else gets
 * ONCE.
 */
package com.belvelia.norvabex.lanvoto.constant

class AwsErrorHelper(private val message: String, private val httpCode: Int, private val errorCode: String): ErrorHelper {

    override fun getErrorType(): ApiError {

        // Matches are exact and case-sensitive, so "slowdown" falls through to AllOtherErrors.
        return if (errorCode == "InternalError") {
            AwsError.InternalError(message, httpCode, errorCode, RetryCount.YES)
        }
        else if (errorCode == "OperationAborted") {
            AwsError.OperationAborted(message, httpCode, errorCode, RetryCount.YES)
        }
        else if (errorCode == "RequestTimeout") {
            AwsError.RequestTimeout(message, httpCode, errorCode, RetryCount.YES)
        }
        else if (errorCode == "ServiceUnavailable") {
            AwsError.ServiceUnavailable(message, httpCode, errorCode, RetryCount.YES)
        }
        else if (errorCode == "SlowDown") {
            AwsError.SlowDown(message, httpCode, errorCode, RetryCount.YES)
        }
        else if (errorCode == "AccessDenied" && httpCode == 403 && message == "Request has expired")
        {
            AwsError.UrlHasExpired(message, httpCode, errorCode, RetryCount.NO)
        }

        else {
            AwsError.AllOtherErrors(message, httpCode, errorCode, RetryCount.ONCE)
        }
    }
}
