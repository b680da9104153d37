package app.debounce

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the blocking sleep onto a Default worker, freeing the caller's thread.
 */
suspend fun sleepDispatchCoroutine(time: Long) = withContext(Dispatchers.Default) {
    sleepCoroutine(time)
}
