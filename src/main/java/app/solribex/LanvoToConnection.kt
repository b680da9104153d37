/*
 * Holds the LanvoTo controller and the LiveData for results, errors, countdown and busy state, and
 * starts pairing. connect builds a device auth flow from the controller's service and its key
 * pair. It wraps that flow in a pairing task whose callbacks reach a PairingResultHandler bound to
 * this object, and submits the task to the service's storage. cancel stops the session and cancels
 * job.
 */
package app.solribex

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import app.wrapper.MultiCallback
import app.callbacks.CallbackDispatcher
import app.records.DeviceKey
import kotlinx.coroutines.Job
import app.backend.DeviceAuthFlow
import app.backend.LanvoToPairingTask
import app.device2.FutureTokenPair
import app.camera.session.LanvoToController

class LanvoToConnection(
    val lanvoToC2CUseCase: LanvoToController
) {
    var job: Job? = null
    var started = false
    val results = MutableLiveData<Any?>()
    val errors = MutableLiveData<Any?>()
    val countdown = MutableLiveData<Int>()
    val isBusy = MutableLiveData(false)

    fun cancel() {
        lanvoToC2CUseCase.stopLanvoTo()
        job?.cancel()
    }

    fun connect(lifecycleScope: LifecycleCoroutineScope, onFinished: MultiCallback) {
        val resultHandler = PairingResultHandler(this, lifecycleScope, onFinished)
        val service = lanvoToC2CUseCase.lanvoToService
        val keyId = lanvoToC2CUseCase.label
        val keySecret = lanvoToC2CUseCase.detail
        val authFlow = DeviceAuthFlow(
            service.endpoint,
            service.deviceConfig,
            DeviceKey(keyId, keySecret),
            service.mediaStore
        )
        val task = LanvoToPairingTask(authFlow, CallbackDispatcher(22, service, resultHandler))
        // The submit and the tokenPair assignment share service.lock, so code holding that lock
        // sees the future and its task as one pair.
        synchronized(service.lock) {
            val future = service.storage.submitTask(task)
            // Each connect replaces service.tokenPair with the newest future and task.
            service.tokenPair = FutureTokenPair(future, task)
        }
    }
}
