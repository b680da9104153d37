package com.belvelia.norvabex.lanvoto.constant

/**
 * An answer that arrived but lacks a value the client needs.
 */
sealed interface ApplicationError : BaseError {
    object CouldNotGetValue : ApplicationError
}
