/*
 * Runs delayedResetCoroutine with the given delay on the Default dispatcher and suspends until
 * done.
 */
package app.debounce

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delayedDispatchCoroutine(
    delay: Long
) = withContext(Dispatchers.Default) {
    delayedResetCoroutine(delay)
}
