/*
 * Runs Wi-Fi pairing with a camera found through a network service event, then records the
 * pairing. startPairing keeps the event in pendingService, reports progress to the callback and
 * passes a CameraPairingListener to connectWifi. completePairing is called afterwards: through
 * cameraController.controller it reads a pairing code and runs the completion action, then uses
 * the kept event to update or insert a TimedEntry row. Both methods share pendingService, so
 * completePairing stores a record only for the service kept by the latest startPairing call.
 */
package app.backend

import camera.actions.GetDeviceNameAction as PairingCodeAction
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraPairingUseCase
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions
import camera.actions.CompletePairingAction
import app.device2.NsdServiceEvent
import app.device2.WifiConnectionAdapter
import connectcallbacks.PairingCallback
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.Date

/**
 * Camera Pairing Handler
 */
class CameraPairingHandler(
    val cameraController: CameraConnectionManager,
    val pairingRecords: ImageIdLookup,
) {
    /** Current pending service event */
    var pendingService: NsdServiceEvent? = null

    /**
     * Start pairing with a camera.
     */
    fun startPairing(
        service: NsdServiceEvent,
        connectionCallback: PairingCallback
    ) {
        // Stored before any check, so it is replaced even when this call ends early with CANCEL.
        pendingService = service

        // Without a resolved host address, CANCEL is reported and no connection is attempted.
        val host = service.serviceInfo.host.hostAddress ?: run {
            (connectionCallback as WifiConnectionAdapter).onPairingError(CameraPairingUseCase.ErrorCode.CANCEL)
            return
        }

        // progress callback
        val onConnection = connectionCallback as WifiConnectionAdapter

        // signal start
        onConnection.onPairingProgress(CameraPairingUseCase.Progress.START)

        // test interruption
        if (Thread.interrupted()) {
            // Thread.interrupted() also clears the thread's interrupt flag. START has already been
            // reported before this CANCEL, so the callback sees both.
            onConnection.onPairingError(CameraPairingUseCase.ErrorCode.CANCEL)
            return
        }

        // establish connection
        cameraController.connectWifi(host, service.serviceInfo.port, false, CameraPairingListener(this, onConnection))
    }

    /**
     * complete pairing
     */
    fun completePairing(): Boolean {
        // get pairing code
        var pairingCode: String? = null
        // Locking on cameraController stops the code lookup and execute from overlapping other
        // code that locks on it. controller!! throws if no controller is set, so one must exist
        // before this is called.
        synchronized(cameraController) {
            val getCodeAction = cameraController.controller!!.getAction(Actions.GET_PTPIP_PAIRING_CODE) as PairingCodeAction?
            if (getCodeAction != null && getCodeAction.execute()) {
                // deviceName is read under the action's own lock. pairingCode stays null if the
                // action is missing or execute returns false.
                synchronized(getCodeAction) {
                    pairingCode = getCodeAction.deviceName
                }
            }
        }
        // Without a pairing code, completion is never attempted and false is returned.
        if (pairingCode != null) {
            val completeAction = cameraController.controller!!.getAction(Actions.COMPLETE_PAIRING) as CompletePairingAction?
            if (completeAction != null) {
                completeAction.pairingResult = CompletePairingAction.Result.OK
                if (completeAction.execute()) {
                    pendingService?.let {
                        val network = it.serviceInfo.serviceName
                        // A missing service name or "guid" attribute skips storage, but the method
                        // still returns true.
                        val guid = it.serviceInfo.attributes["guid"]
                        if (network != null && guid != null) {
                            val pid = pairingRecords.findIdByName(String(guid))
                            // A result above -1 means the guid is already known. Only the
                            // startDate of the row with that ID is refreshed, and nothing changes
                            // if no such row is found.
                            if (pid > -1L) {
                                // already registered: update the date
                                val date = Date()
                                val paired = SQLite.select().from(TimedEntry::class.java).where(
                                    PairedDeviceProperties.ID.eq(pid)).querySingle()
                                if (paired != null) {
                                    paired.startDate = date
                                    paired.save()
                                }
                            } else {
                                val name = String(guid)
                                val date = Date()
                                val check = SQLite.select().from(TimedEntry::class.java).where(
                                    PairedDeviceProperties.NAME.eq(network)).querySingle()
                                // rowId of a row whose NAME equals the service name, or -1 when
                                // there is none. A new TimedEntry is inserted only in that case,
                                // so repeated pairings with the same service name add no second
                                // row.
                                val id = check?.rowId ?: -1L
                                if (id == -1L) {
                                    // doesn't have one, add!
                                    val newPaired = TimedEntry(
                                        network,
                                        name,
                                        date
                                    )
                                    newPaired.save()
                                }
                                // otherwise already in db
                            }
                        }
                    }

                    // true means the completion action executed; the storage steps above do not
                    // affect the result.
                    return true
                }
            }
        }
        // Reached when the controller lacks either action or one of them fails to execute.
        return false
    }

    //
    // Progress mapping
    //
    companion object {
        /** Logger */
        @JvmField
        val LOGGER = TagLogger(CameraPairingHandler::class.java)

        /** Progress mapping */
        @JvmField
        val progressMap: HashMap<CameraControllerRepository.WiFiProgress, CameraPairingUseCase.Progress> = MapUtils.toHashMap(
            listOf(
                MapUtils.newEntry(CameraControllerRepository.WiFiProgress.WIFI_CONNECT_START, CameraPairingUseCase.Progress.WIFI_CONNECT_START),
                MapUtils.newEntry(CameraControllerRepository.WiFiProgress.WIFI_CONNECT_END, CameraPairingUseCase.Progress.WIFI_CONNECT_END)
            )
        ) as HashMap<CameraControllerRepository.WiFiProgress, CameraPairingUseCase.Progress>
    }
}
