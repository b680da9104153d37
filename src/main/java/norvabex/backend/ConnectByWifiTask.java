/*
 * Wraps one Wi-Fi connection attempt as a PrioritizedCallable with priority 40. call passes the
 * service event and callback to CameraWifiConnector.connectToCamera and returns TRUE when that
 * call returns normally. Any exception becomes a SYSTEM_ERROR report on the callback and a FALSE
 * result.
 */
package norvabex.backend;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByWifiUseCase;
import connectcallbacks.WifiConnectCallback;
import app.device2.NsdServiceEvent;
import app.device2.WifiConnectionAdapter;
import app.backend.CameraWifiConnector;
import app.backend.PrioritizedCallable;
import app.backend.TagLogger;

public final class ConnectByWifiTask extends PrioritizedCallable {

    public static final TagLogger LOG = new TagLogger(ConnectByWifiTask.class);

    public final NsdServiceEvent serviceEvent;

    public final CameraWifiConnector connector;

    public final WifiConnectCallback callback;

    @Override
    public final int getPriority() {
        return 40;
    }

    @Override
    public final Object call() {
        try {
            // TRUE only means connectToCamera did not throw. On an exception the callback is cast
            // to WifiConnectionAdapter to deliver the error, so the callback must be one.
            this.connector.connectToCamera(this.serviceEvent, this.callback);
            return Boolean.TRUE;
        } catch (final Exception exception) {
            ((WifiConnectionAdapter) this.callback).onWifiConnectError(CameraConnectByWifiUseCase.ErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }
    }

    public ConnectByWifiTask(
            final NsdServiceEvent serviceEvent,
            final CameraWifiConnector cameraWifiConnector,
            final WifiConnectCallback callback) {

        super();
        this.serviceEvent = serviceEvent;
        this.connector = cameraWifiConnector;
        this.callback = callback;
    }
}
