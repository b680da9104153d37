/*
 * Keeps two lists of Long samples, each with its own timestamp and Mutex, a 1000 ms expiry value
 * and a slot for a Job; ResetCachesSuspend clears both lists, and source passes two averages to
 * the bridge.
 */
package app.solribex

import app.album.settings.DialogResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class LanvoToCache(
    scope: CoroutineScope,
    val bridge: DialogResultHandler
) {
    var pendingTimestamp = 0L
    var cachedTimestamp = 0L
    val expiryMillis = 1000L
    val pendingEntries = ArrayList<Long>()
    val cachedEntries = ArrayList<Long>()
    val pendingLock = Mutex()
    val cachedLock = Mutex()
    /**
     * The caller's context keeps any Job it holds, so cancelling the caller's scope also cancels
     * work launched in this one; only the dispatcher is replaced with Default.
     */
    val coroutineScope = CoroutineScope(scope.coroutineContext + Dispatchers.Default)
    var job: Job? = null

    /** Hands the sampled download and upload averages to the bridge. */
    fun source(pending: Double, cached: Double) {
        bridge(pending, cached)
    }
}
