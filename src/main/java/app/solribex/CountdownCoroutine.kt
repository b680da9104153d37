/*
 * Counts down once a second, posting each remaining value to the connection's countdown, then
 * stops the LanvoTo session and reconnects if the calling scope is still active.
 */
package app.solribex

import androidx.lifecycle.LifecycleCoroutineScope
import app.wrapper.MultiCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CountdownCoroutine(
    private val seconds: Int,
    private val useCase: LanvoToConnection,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onFinished: MultiCallback
) {
    suspend fun run(scope: CoroutineScope) {
        var remaining = seconds
        // With seconds = 3 it posts 2, 1 and 0; with zero or a negative value it posts nothing and
        // stops at once.
        while (remaining > 0) {
            delay(1000L)
            remaining--
            useCase.countdown.postValue(remaining)
        }
        useCase.lanvoToC2CUseCase.stopLanvoTo()
        // stopLanvoTo has already run here, so cancellation only skips the reconnect.
        if (!scope.isActive) return
        useCase.connect(lifecycleScope, onFinished)
    }
}
