/*
 * Translates USB connection progress and error codes from the camera controller repository into
 * the connect-by-USB use case's codes and hands them on. Progress goes out as an image connection
 * event to the event sink of the adapter's connection, and errors go to the adapter's
 * onUsbConnectError. Both paths treat the stored listener as a UsbConnectionAdapter.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase.ConnectByUsbListener;
import app.device2.ImageDownloadManager;
import app.device2.ImageEvent;
import app.device2.ImageEventListener;
import app.device2.UsbConnectionAdapter;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase;

public final class UsbStatusForwarder {

    public final ConnectByUsbListener listener;

    public UsbStatusForwarder(ConnectByUsbListener listener) {
        this.listener = listener;
    }

    public void onUsbProgress(CameraControllerRepository.UsbProgress progress) {
        // Progress values absent from UsbConnector.progressMap are ignored, and no event is sent
        // for them.
        if (UsbConnector.progressMap.containsKey(progress)) {
            ConnectByUsbListener listener = this.listener;
            CameraConnectByUsbUseCase.Progress mapped = (CameraConnectByUsbUseCase.Progress) UsbConnector.progressMap.get(progress);
            // The listener must be a UsbConnectionAdapter. Any other ConnectByUsbListener makes this
            // cast throw ClassCastException.
            UsbConnectionAdapter adapter = (UsbConnectionAdapter) listener;
            TagLogger log = ImageDownloadManager.LOG;
            mapped.toString();
            log.getClass();
            ImageEventListener eventListener = adapter.connection.eventSink;
            ImageConnectionListener.EventCode code;
            // Each mapped stage picks the event code of the same name and any unlisted stage
            // becomes INVALID_EVENT; a null map value would make this switch throw
            // NullPointerException.
            switch (mapped) {
                case START:
                    code = ImageConnectionListener.EventCode.START;
                    break;
                case USB_CONNECT_START:
                    code = ImageConnectionListener.EventCode.USB_CONNECT_START;
                    break;
                case USB_CONNECT_END:
                    code = ImageConnectionListener.EventCode.USB_CONNECT_END;
                    break;
                case OPEN_PTP_SESSION_START:
                    code = ImageConnectionListener.EventCode.OPEN_PTP_SESSION_START;
                    break;
                case OPEN_PTP_SESSION_END:
                    code = ImageConnectionListener.EventCode.OPEN_PTP_SESSION_END;
                    break;
                case SET_APPLICATION_MODE_START:
                    code = ImageConnectionListener.EventCode.SET_APPLICATION_MODE_START;
                    break;
                case SET_APPLICATION_MODE_END:
                    code = ImageConnectionListener.EventCode.SET_APPLICATION_MODE_END;
                    break;
                case END:
                    code = ImageConnectionListener.EventCode.END;
                    break;
                default:
                    code = ImageConnectionListener.EventCode.INVALID_EVENT;
                    break;
            }
            eventListener.onEvent(0, new ImageEvent(code));
        }
    }

    /**
     * COULD_NOT_CONNECTED becomes COULD_NOT_CONNECTED_BY_USB, the session and application-mode
     * codes keep their names, and every other code becomes SYSTEM_ERROR. The listener is cast to
     * UsbConnectionAdapter here too, with the same ClassCastException for any other type.
     */
    public void onUsbError(CameraControllerRepository.UsbErrorCode errorCode) {
        ConnectByUsbListener listener = this.listener;
        CameraConnectByUsbUseCase.ErrorCode code;
        switch (errorCode) {
            case COULD_NOT_CONNECTED:
                code = CameraConnectByUsbUseCase.ErrorCode.COULD_NOT_CONNECTED_BY_USB;
                break;
            case COULD_NOT_OPENED_SESSION:
                code = CameraConnectByUsbUseCase.ErrorCode.COULD_NOT_OPENED_SESSION;
                break;
            case COULD_NOT_SET_APPLICATIONMODE:
                code = CameraConnectByUsbUseCase.ErrorCode.COULD_NOT_SET_APPLICATIONMODE;
                break;
            default:
                code = CameraConnectByUsbUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        ((UsbConnectionAdapter) listener).onUsbConnectError(code);
    }
}
