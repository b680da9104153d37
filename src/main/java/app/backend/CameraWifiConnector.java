/*
 * Starts a Wi-Fi connection to a camera found through a discovered network service.
 * connectToCamera records the service event, takes its host address and port, and passes them to
 * the CameraConnectionManager along with a WifiConnectListener that receives this connector and
 * the caller's callback. A static table translates the repository's Wi-Fi progress steps into the
 * use case's progress steps of the same names.
 */
package app.backend;

import connectcallbacks.WifiConnectCallback;
import app.device2.NsdServiceEvent;
import app.device2.WifiConnectionAdapter;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByWifiUseCase;


import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CameraWifiConnector {
    public final CameraConnectionManager camera;
    public final ImageIdLookup callback;
    /**
     * Set to the latest event given to connectToCamera before the host address is checked, so it
     * changes even when that call returns early.
     */
    public NsdServiceEvent connection = null;
    /**
     * Six one-to-one pairs; for example, repository WIFI_CONNECT_START maps to the use case's
     * WIFI_CONNECT_START, and any step not listed gives null from get.
     */
    public static final HashMap<CameraControllerRepository.WiFiProgress, CameraConnectByWifiUseCase.Progress> progressMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(CameraControllerRepository.WiFiProgress.WIFI_CONNECT_START, CameraConnectByWifiUseCase.Progress.WIFI_CONNECT_START), MapUtils.newEntry(CameraControllerRepository.WiFiProgress.WIFI_CONNECT_END, CameraConnectByWifiUseCase.Progress.WIFI_CONNECT_END), MapUtils.newEntry(CameraControllerRepository.WiFiProgress.OPEN_PTP_SESSION_START, CameraConnectByWifiUseCase.Progress.OPEN_PTP_SESSION_START), MapUtils.newEntry(CameraControllerRepository.WiFiProgress.OPEN_PTP_SESSION_END, CameraConnectByWifiUseCase.Progress.OPEN_PTP_SESSION_END), MapUtils.newEntry(CameraControllerRepository.WiFiProgress.SET_APPLICATION_MODE_START, CameraConnectByWifiUseCase.Progress.SET_APPLICATION_MODE_START), MapUtils.newEntry(CameraControllerRepository.WiFiProgress.SET_APPLICATION_MODE_END, CameraConnectByWifiUseCase.Progress.SET_APPLICATION_MODE_END)}));

    public static final TagLogger logger = new TagLogger(CameraWifiConnector.class);

    public CameraWifiConnector(CameraConnectionManager cameraConnectionManager, ImageIdLookup imageIdLookup) {
        this.camera = cameraConnectionManager;
        this.callback = imageIdLookup;
    }

    public final void connectToCamera(NsdServiceEvent nsdServiceEvent, WifiConnectCallback connectCallback) {
        logger.getClass();
        this.connection = nsdServiceEvent;
        String hostAddress = nsdServiceEvent.serviceInfo.getHost().getHostAddress();
        // A null host address ends the call without invoking the callback, so the caller gets no
        // result at all.
        if (hostAddress == null) {
            return;
        }
        // Thread.interrupted also clears the thread's interrupt flag. An interrupted caller gets
        // CANCEL and no connection is tried, and the callback must be a WifiConnectionAdapter for
        // this cast to succeed.
        if (Thread.interrupted()) {
            ((WifiConnectionAdapter) connectCallback).onWifiConnectError(CameraConnectByWifiUseCase.ErrorCode.CANCEL);
        } else {
            this.camera.ensureConnected(hostAddress, nsdServiceEvent.serviceInfo.getPort(), true, new WifiConnectListener(this, connectCallback));
        }
    }
}
