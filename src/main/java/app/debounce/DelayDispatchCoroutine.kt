/*
 * Runs delayResetCoroutine on the Default dispatcher and suspends the caller until it finishes.
 */
package app.debounce

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun delayDispatchCoroutine(
    resetter: ResultListener
) = withContext(Dispatchers.Default) {
    delayResetCoroutine(resetter)
}
