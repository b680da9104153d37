/*
 * Receives Wi-Fi connection outcomes for a camera and turns them into use-case errors and image
 * connection events on the adapter behind the handler. On success it either aborts on interrupt,
 * or stamps an end date on the stored entry for the camera found through the service's guid
 * attribute and then emits a SUCCESS event and clears the adapter's transfer future. Errors and
 * progress steps are translated through fixed mappings before being forwarded. Every callback
 * casts the handler to WifiConnectionAdapter, so it must be that type.
 */
package app.backend;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByWifiUseCase;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import app.device2.ImageDownloadManager;
import app.device2.ImageEvent;
import app.device2.WifiConnectionAdapter;
import connectcallbacks.WifiConnectCallback;
import wifi.WiFiControllerListener;

import java.util.Date;

public final class WifiConnectListener implements WiFiControllerListener {
    public final WifiConnectCallback handler;
    public final CameraWifiConnector owner;

    public WifiConnectListener(final CameraWifiConnector owner, final WifiConnectCallback handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onSuccess() {
        // Thread.interrupted also clears the interrupt flag. An interrupted connect is reported as
        // CANCEL and the camera is disconnected before returning, so no SUCCESS event is sent.
        if (Thread.interrupted()) {
            final WifiConnectCallback handler = this.handler;
            CameraWifiConnector.logger.getClass();
            ((WifiConnectionAdapter) handler).onWifiConnectError(CameraConnectByWifiUseCase.ErrorCode.CANCEL);
            this.owner.camera.disconnect();
            return;
        }
        if (this.owner.connection != null) {
            final String name = this.owner.connection.serviceInfo.getServiceName();
            final byte[] guid = (byte[]) this.owner.connection.serviceInfo.getAttributes().get("guid");
            // Both the service name and the guid must be present, though only the guid is used to
            // find the camera id, decoded with the platform default charset. A negative id means
            // no match and skips the update.
            if (name != null && guid != null) {
                final long cameraId = this.owner.callback.findIdByName(new String(guid));
                if (cameraId > -1L) {
                    final Date now = new Date();
                    // Closes the matching entry by setting its end date to the success time and
                    // saving it; if no row is found, nothing is updated.
                    final TimedEntry timedEntry = SQLite.select().from(TimedEntry.class).where(PairedDeviceProperties.ID.eq((Long) cameraId)).querySingle();
                    if (timedEntry != null) {
                        timedEntry.endDate = now;
                        timedEntry.save();
                    }
                }
            }
        }
        final WifiConnectionAdapter adapter = (WifiConnectionAdapter) this.handler;
        adapter.connection.eventSink.onEvent(4, new ImageEvent(ImageConnectionListener.EventCode.SUCCESS));
        adapter.connection.transferFuture = null;
    }

    @Override
    public final void onError(final CameraControllerRepository.WiFiErrorCode error) {
        final WifiConnectCallback handler = this.handler;
        CameraConnectByWifiUseCase.ErrorCode errorCode;
        // For example, COULD_NOT_OPENED_SESSION becomes FAILED_WIFI_CONNECT; any code without its
        // own case becomes SYSTEM_ERROR.
        switch (error) {
            case COULD_NOT_CONNECTED: {
                errorCode = CameraConnectByWifiUseCase.ErrorCode.COULD_NOT_CONNECTED_BY_WIFI;
                break;
            }
            case COULD_NOT_OPENED_SESSION: {
                errorCode = CameraConnectByWifiUseCase.ErrorCode.FAILED_WIFI_CONNECT;
                break;
            }
            default: {
                errorCode = CameraConnectByWifiUseCase.ErrorCode.SYSTEM_ERROR;
                break;
            }
        }
        ((WifiConnectionAdapter) handler).onWifiConnectError(errorCode);
    }

    @Override
    public final void onProgress(final CameraControllerRepository.WiFiProgress progress) {
        // Progress values absent from the connector's map are dropped without any event. Mapped
        // ones go through toEventCode and are sent with the same event id 4 used for SUCCESS.
        if (CameraWifiConnector.progressMap.containsKey(progress)) {
            final WifiConnectCallback handler = this.handler;
            final CameraConnectByWifiUseCase.Progress status = (CameraConnectByWifiUseCase.Progress) CameraWifiConnector.progressMap.get(progress);
            final WifiConnectionAdapter adapter = (WifiConnectionAdapter) handler;
            ImageDownloadManager.LOG.getClass();
            adapter.connection.eventSink.onEvent(4, new ImageEvent(toEventCode(status)));
        }
    }

    /**
     * Maps the six Wi-Fi connect, PTP session and application mode progress steps onto same-named
     * event codes; any other progress becomes INVALID_EVENT.
     */
    private static ImageConnectionListener.EventCode toEventCode(final CameraConnectByWifiUseCase.Progress progress) {
        switch (progress) {
            case WIFI_CONNECT_START: {
                return ImageConnectionListener.EventCode.WIFI_CONNECT_START;
            }
            case WIFI_CONNECT_END: {
                return ImageConnectionListener.EventCode.WIFI_CONNECT_END;
            }
            case OPEN_PTP_SESSION_START: {
                return ImageConnectionListener.EventCode.OPEN_PTP_SESSION_START;
            }
            case OPEN_PTP_SESSION_END: {
                return ImageConnectionListener.EventCode.OPEN_PTP_SESSION_END;
            }
            case SET_APPLICATION_MODE_START: {
                return ImageConnectionListener.EventCode.SET_APPLICATION_MODE_START;
            }
            case SET_APPLICATION_MODE_END: {
                return ImageConnectionListener.EventCode.SET_APPLICATION_MODE_END;
            }
            default: {
                return ImageConnectionListener.EventCode.INVALID_EVENT;
            }
        }
    }
}
