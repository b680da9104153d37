/*
 * Handles network service discovery events for the owning discoverer. Start and stop set its
 * state, then drive the camera view model's bonjour controller, wifi icon and auto-connect. Found
 * services are resolved one at a time, and the rest are queued in pending. Lost services are
 * dropped from that queue or removed through the handler. Failures report an error to the listener
 * and reset the discoverer.
 */
package app.discovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.camera.CameraConnectionHandler
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiAutoConnectSate
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiIconState
import com.belvelia.sage.backend.connection.BonjourServiceListener
import discovery.ServiceNamePredicate

// NsdManager.DiscoveryListener callbacks forwarded to the owning discovery and its view model.
// The discovery state is 3 while browsing and 5 once browsing has stopped.
internal class BonjourDiscoveryListener(val discovery: MulticastDiscoverer) : NsdManager.DiscoveryListener {
    override fun onDiscoveryStarted(serviceType: String?) {
        // The state is set before the callback check, so found and lost events are accepted even
        // when no callback is attached.
        discovery.state = 3
        val t = discovery.callback ?: return
        val handler = t.handler.listener as CameraConnectionHandler
        val vm = handler.viewModel
        // Old results are cleared before the list refresh, so each browse starts from an empty
        // list.
        vm.discoveredServices.clear()
        vm.updateCameraList()
        // After boot, a NON or STOP service state only notifies the controller and returns,
        // leaving the icon and auto-connect untouched. Any other state clears bootCompleted, so
        // this branch runs at most once.
        if (vm.bootCompleted) {
            if (vm.bonjourServiceState == BonjourServiceState.NON ||
                vm.bonjourServiceState == BonjourServiceState.STOP) {
                val message = "bonjourServiceListener.onDiscoveryStarted updateBonjourService " +
                    vm.bonjourState.name + " -> " + vm.bonjourServiceState.name
                vm.bonjourDiscoveryController.onStateChanged(vm.bonjourServiceState, vm.bonjourState)
                return
            }
            vm.bootCompleted = false
        }
        vm.updateWifiIcon(WifiIconState.SEARCH)
        // With no known cameras, auto-connect ends at once instead of starting a timer that has
        // nothing to connect to.
        if (vm.cameraInfos.isEmpty()) {
            vm.setWifiAutoConnectState(WifiAutoConnectSate.END)
        } else {
            vm.startAutoConnectTimer()
        }
    }

    override fun onDiscoveryStopped(serviceType: String?) {
        discovery.state = 5
        val t = discovery.callback ?: return
        val callback = t.handler.listener as CameraConnectionHandler
        val vm = callback.viewModel
        // This mirrors the start path with the searching states. Unlike start, the icon and
        // auto-connect reset below run in both branches.
        if (vm.bootCompleted) {
            if (vm.bonjourServiceState == BonjourServiceState.SEARCH_NO_LIMIT ||
                vm.bonjourServiceState == BonjourServiceState.SEARCH
            ) {
                val message = "bonjourServiceListener.onDiscoveryStopped updateBonjourService " +
                    vm.bonjourState.name + " -> " + vm.bonjourServiceState.name
                vm.bonjourDiscoveryController.onStateChanged(vm.bonjourServiceState, vm.bonjourState)
            } else {
                vm.bootCompleted = false
            }
        }
        // Only debug mode shows CONNECTED or STOP. Otherwise the icon is cleared to NON.
        if (vm.debugMode) {
            if (vm.wifiConnectState == WifiConnectState.CONNECTED) {
                vm.updateWifiIcon(WifiIconState.CONNECTED)
            } else {
                vm.updateWifiIcon(WifiIconState.STOP)
            }
        } else {
            vm.updateWifiIcon(WifiIconState.NON)
        }
        vm.resetWifiAutoConnect()
    }

    override fun onServiceFound(info: NsdServiceInfo) {
        // Events that arrive while not browsing are ignored.
        if (discovery.state != 3) {
            info.serviceName
            return
        }
        // The atomic flag admits one resolve at a time. The caller that flips it from false to
        // true resolves now, and any other found service waits in pending.
        if (!discovery.resolving.compareAndSet(false, true)) {
            discovery.pending.add(info)
        } else {
            discovery.manager.resolveService(info, discovery.resolveListener)
        }
    }

    override fun onServiceLost(info: NsdServiceInfo) {
        if (discovery.state != 3) {
            return
        }
        // A service still queued is only dropped from pending. The handler hears of a loss only
        // for services that were not queued.
        val removed = discovery.pending.removeIf(ServiceNamePredicate(info, 0))
        val t = discovery.callback
        if (t != null && !removed) {
            t.handler.removeService(info)
        }
    }

    override fun onStartDiscoveryFailed(serviceType: String?, errorCode: Int) {
        // With no callback, the error report is skipped but reset still runs.
        val callback = discovery.callback?.handler?.listener
        (callback as CameraConnectionHandler?)?.onDiscoveryError(
            BonjourServiceListener.ErrorCode.FAILED_START_BROWSING
        )
        discovery.reset()
    }

    override fun onStopDiscoveryFailed(serviceType: String?, errorCode: Int) {
        // Stop failures report SYSTEM_ERROR rather than the start-browsing code, then reset the
        // same way.
        val callback = discovery.callback?.handler?.listener
        (callback as CameraConnectionHandler?)?.onDiscoveryError(
            BonjourServiceListener.ErrorCode.SYSTEM_ERROR
        )
        discovery.reset()
    }
}
