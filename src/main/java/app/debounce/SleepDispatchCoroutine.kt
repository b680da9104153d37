package app.debounce

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves the blocking sleep onto a Default worker, freeing the caller's thread. Launched as a
 * coroutine block after a guarded tap: it clears [MediaUtils.frameRateLoading] once [time] ms
 * have passed. The continuation argument is the coroutine's and is unused.
 */
class SleepDispatchCoroutine(private val time: Long, continuation: Continuation<*>? = null) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() = withContext(Dispatchers.Default) {
        sleepCoroutine(time)
    }
}
