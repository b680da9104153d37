/*
 * Adds amount to the owner's pendingTimestamp while holding pendingLock, serializing with the
 * sampler.
 */
package app.solribex

import kotlinx.coroutines.sync.withLock

class AddToDownloadCounter(private val owner: LanvoToCache, private val amount: Long) {
    suspend fun run() = owner.pendingLock.withLock {
        owner.pendingTimestamp += amount
    }
}
