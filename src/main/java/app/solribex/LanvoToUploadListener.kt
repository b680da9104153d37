package app.solribex

import com.google.android.gms.internal.measurement.m0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The pairing events of m0_2 kind 17, the LanvoTo settings screen's upload listener (b its
// LanvoToUploadViewModel, c its LanvoToController), kept beside the screen's other bodies.

/** The cyclic upload found the pairing revoked: the screen tells of the failed pairing. */
fun m0_2.onPairingRevoked() {
    (b as LanvoToUploadViewModel).scope.launch(Dispatchers.Main) {
        LanvoToUploadCoroutine(this@onPairingRevoked, c as LanvoToController).invokeSuspend()
    }
}

/** The pairing could not be renewed: the screen tells of the failed pairing. */
fun m0_2.onPairingUpdateFailed() {
    (b as LanvoToUploadViewModel).scope.launch(
        Dispatchers.Main,
        block = LanvoToCloseLambda(this, c as LanvoToController) as suspend CoroutineScope.() -> Unit
    )
}
