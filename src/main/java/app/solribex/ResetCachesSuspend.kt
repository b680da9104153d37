/*
 * Empties both cache lists and zeroes their timestamps, taking each Mutex in turn and never both
 * at once; the finally blocks release each lock even if clearing fails.
 */
package app.solribex

class ResetCachesSuspend(
    private val cache: LanvoToCache
) {
    suspend fun reset() {
        cache.pendingLock.lock()
        try {
            cache.pendingEntries.clear()
            cache.pendingTimestamp = 0L
        } finally {
            cache.pendingLock.unlock()
        }

        cache.cachedLock.lock()
        try {
            cache.cachedEntries.clear()
            cache.cachedTimestamp = 0L
        } finally {
            cache.cachedLock.unlock()
        }
    }
}
