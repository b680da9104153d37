package app.solribex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body run once pairing has completed; it never suspends. The pairing page closes and
// the LanvoTo settings open, told that they were reached from pairing.
class PairingFinishedTask(
    private val fragment: ConnectionFragment
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        fragment.router.hideLanvoToPairing()
        fragment.router.showLanvoToSetting(true)
        return Unit
    }
}
