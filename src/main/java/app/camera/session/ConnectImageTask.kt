/*
 * Builds a fresh image download manager on the default dispatcher, points its eventSink at the
 * controller's callback adapter, and starts at most one connection task: pairing, USB or Wi-Fi.
 * The branch is chosen by the runtime type of the connection settings and, for network services,
 * by the view model's Wi-Fi state. Each task is submitted to the manager's imageDetailRepository
 * while holding taskLock, and the manager ends up stored on the host whichever branch ran.
 */
package app.camera.session

import app.device2.CameraConnectionSettings
import app.device2.ImageDownloadManager
import app.device2.ImageUploaderFactory
import app.device2.NsdServiceEvent
import app.device2.UsbConnectionAdapter
import app.device2.UsbDeviceEvent
import app.device2.WifiConnectionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import norvabex.backend.ConnectByWifiTask
import app.backend.ConnectByUsbTask
import app.backend.CameraPairingTask
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState

class ConnectImageTask(
    private val host: ImageController,
    private val connectionData: CameraConnectionSettings
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            // The cast throws ClassCastException if the factory returns another type; eventSink is
            // set before any task is submitted.
            val manager = (ImageUploaderFactory.create(0, host.application) as ImageDownloadManager).also {
                it.eventSink = host.callbackAdapter
            }

            // The pairing check comes first, so an NsdServiceEvent in PAIRING_TO_CAMERA goes here
            // and any other NsdServiceEvent falls to the Wi-Fi branch; a null loader or view model
            // makes the comparison false.
            if (connectionData is NsdServiceEvent && host.loader?.viewModel?.wifiConnectState == WifiConnectState.PAIRING_TO_CAMERA) {
                // A camera being paired gets the pairing task; its handle is detailFuture, which the
                // pairing callbacks clear, and the pairing's success event connects again.
                synchronized(manager.taskLock) {
                    manager.detailFuture = manager.imageDetailRepository.submit(
                        CameraPairingTask(connectionData, manager.pairingHandler, WifiConnectionAdapter(manager))
                    )
                }
            } else if (connectionData is UsbDeviceEvent) {
                val task = ConnectByUsbTask(
                    connectionData,
                    manager.usbConnector,
                    UsbConnectionAdapter(manager)
                )
                synchronized(manager.taskLock) {
                    // Unlike the pairing and Wi-Fi branches, the USB task's returned handle is not
                    // kept.
                    manager.imageDetailRepository.submit(task)
                }
            } else if (connectionData is NsdServiceEvent) {
                // Only this branch sets initialized, which ConnectionStateTask reads to choose a
                // keep-alive over an event registration.
                manager.initialized = true
                val task = ConnectByWifiTask(
                    connectionData,
                    manager.wifiConnector,
                    WifiConnectionAdapter(manager)
                )
                synchronized(manager.taskLock) {
                    manager.transferFuture = manager.imageDetailRepository.submit(task)
                }
            }

            // Assigned even when no branch matched, so the host can hold a manager with no task
            // running.
            host.cameraSession = manager
        }
    }
}
