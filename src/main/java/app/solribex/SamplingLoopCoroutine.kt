/*
 * Runs a sampling loop tied to the owner's two counters. After each wait of expiryMillis, two jobs
 * launched in the given scope each push their counter into its list and zero it under that
 * counter's lock; both jobs are joined before the averages are read. The first sampling step runs
 * before the loop, so the first report comes after exactly one interval. The function returns at
 * any isActive check that finds the scope cancelled.
 */
package app.solribex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

// Periodically moves the accumulated counters into rolling lists of at most 60 samples
// and reports the averages of both lists.
class SamplingLoopCoroutine(private val owner: LanvoToCache) {
    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive) return

        delay(owner.expiryMillis)

        val downloadJob = scope.launch {
            owner.pendingLock.withLock {
                val list = owner.pendingEntries
                // Trimming before adding keeps the list at 60: a full list drops its oldest entry
                // and then gains the new one.
                if (list.size >= 60) list.removeAt(0)
                list.add(owner.pendingTimestamp)
                // Zeroing means each sample holds only what was added during one interval.
                owner.pendingTimestamp = 0L
            }
        }
        val uploadJob = scope.launch {
            owner.cachedLock.withLock {
                val list = owner.cachedEntries
                if (list.size >= 60) list.removeAt(0)
                list.add(owner.cachedTimestamp)
                owner.cachedTimestamp = 0L
            }
        }

        if (!scope.isActive) return
        downloadJob.join()
        uploadJob.join()

        while (true) {
            val pendingAvg = owner.pendingLock.withLock { owner.pendingEntries.average() }
            // average() of an empty list is NaN, which is reported as 0.
            val actuallyPending = if (pendingAvg.isNaN()) 0.0 else pendingAvg

            val cachedAvg = owner.cachedLock.withLock { owner.cachedEntries.average() }
            val actuallyCached = if (cachedAvg.isNaN()) 0.0 else cachedAvg

            if (!scope.isActive) return
            // Each report covers the samples up to the latest step, before the next wait begins.
            owner.source(actuallyPending, actuallyCached)

            if (!scope.isActive) return
            delay(owner.expiryMillis)

            val downloadJob2 = scope.launch {
                owner.pendingLock.withLock {
                    val list = owner.pendingEntries
                    if (list.size >= 60) list.removeAt(0)
                    list.add(owner.pendingTimestamp)
                    owner.pendingTimestamp = 0L
                }
            }
            val uploadJob2 = scope.launch {
                owner.cachedLock.withLock {
                    val list = owner.cachedEntries
                    if (list.size >= 60) list.removeAt(0)
                    list.add(owner.cachedTimestamp)
                    owner.cachedTimestamp = 0L
                }
            }

            if (!scope.isActive) return
            downloadJob2.join()
            uploadJob2.join()
        }
    }
}
