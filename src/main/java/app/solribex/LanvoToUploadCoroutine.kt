/*
 * When invoked, asks the controller's fragment to show the pairing-update failure.
 */
package app.solribex

import com.google.android.gms.internal.measurement.m0_2

internal class LanvoToUploadCoroutine(
    private val callback: m0_2,
    private val service: LanvoToController
) {

    suspend fun invokeSuspend() {
        service.fragment.showPairingUpdateFailed()
    }
}
