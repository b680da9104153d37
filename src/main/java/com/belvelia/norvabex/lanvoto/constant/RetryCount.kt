/*
 * Retry allowances: zero, one, Int.MAX_VALUE as effectively unlimited, or any custom count.
 */
package com.belvelia.norvabex.lanvoto.constant

sealed class RetryCount(val count: Int) {
    object NO : RetryCount(count = 0)
    object ONCE : RetryCount(count = 1)
    object YES : RetryCount(count = Int.MAX_VALUE)
    class SOMETIMES(some: Int) : RetryCount(some)
}
