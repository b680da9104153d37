/*
 * Holds the text fields and the backend service used to stop a LanvoTo pairing. Under the
 * service's lock, it cancels the pending token future and the pairing poll job, then clears the
 * token pair.
 */
package app.camera.session

import app.device2.BackendServices
import com.belvelia.norvabex.NorvabexApplication
import kotlinx.coroutines.Job

class LanvoToController(application: NorvabexApplication) {
    val application: NorvabexApplication
    var label: String = ""
    var detail: String = ""
    /**
     * Must be assigned before stopLanvoTo, or access throws UninitializedPropertyAccessException.
     */
    lateinit var lanvoToService: BackendServices

    init {
        this.application = application
    }

    fun stopLanvoTo() {
        val json: BackendServices = this.lanvoToService
        synchronized(json.lock) {
            val future = json.tokenPair
            if (future != null) {
                future.future.cancel(true)
                val attributes = json.tokenPair!!.token.pairingService
                attributes.cancelled = true
                val old: Job? = attributes.pollJob
                if (old != null) {
                    old.cancel(null)
                }
                // Cleared under the same lock, so a second call finds null and does nothing.
                json.tokenPair = null
            }
        }
    }
}
