/*
 * Adds amount to the owner's cachedTimestamp while holding cachedLock, serializing with the
 * sampler.
 */
package app.solribex

import kotlinx.coroutines.sync.withLock

class AddToUploadCounter(private val owner: LanvoToCache, private val amount: Long) {
    suspend fun run() = owner.cachedLock.withLock {
        owner.cachedTimestamp += amount
    }
}
