package app.solribex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reports a failed pairing update; it never suspends.
class LanvoToCloseLambda(
    private val owner: com.google.android.gms.internal.measurement.m0_2,
    private val controller: LanvoToController
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // The fragment is read from the controller when the body runs, not when the body is
        // created.
        controller.fragment.showPairingUpdateFailed()
        return Unit
    }
}
