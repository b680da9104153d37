/*
 * Lets a failed answer be turned into one ApiError, carrying its retry policy.
 */
package com.belvelia.norvabex.lanvoto.constant

interface ErrorHelper {
    fun getErrorType(): ApiError
}
