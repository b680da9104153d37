/*
 * Turns USB connect errors and immediate-receive errors from the camera use cases into backend
 * error codes and sends them to the download manager's event sink. Four connect codes map directly
 * and any other becomes SYSTEM_ERROR. A receive error is reported only when it is final and a
 * pending download task exists; it removes the head of the pending list, and the remaining count
 * travels in the event. IMPORT_LIMIT also cancels the other pending downloads, and a manager with
 * cancelRequested set gets no report.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase;

import app.callbacks2.ReceiveImmediatelyCallback;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByUsbUseCase.ConnectByUsbListener;

public final class UsbConnectionAdapter implements ReceiveImmediatelyCallback, ConnectByUsbListener {
    public final ImageDownloadManager connection;

    public UsbConnectionAdapter(ImageDownloadManager manager) {
        this.connection = manager;
    }

    /**
     * Each call emits one ErrorEvent with count 0 and a null reference; any code outside the four
     * listed becomes SYSTEM_ERROR.
     */
    public void onUsbConnectError(CameraConnectByUsbUseCase.ErrorCode errorCode) {
        ErrorCode backendErrorCode;
        switch (errorCode) {
            case COULD_NOT_CONNECTED_BY_USB:
                backendErrorCode = ImageConnectionListener.ErrorCode.COULD_NOT_CONNECTED_BY_USB;
                break;
            case COULD_NOT_OPENED_SESSION:
                backendErrorCode = ImageConnectionListener.ErrorCode.COULD_NOT_OPENED_SESSION;
                break;
            case COULD_NOT_SET_APPLICATIONMODE:
                backendErrorCode = ImageConnectionListener.ErrorCode.COULD_NOT_SET_APPLICATIONMODE;
                break;
            case NOT_FOUND_USB_INTERFACE:
                backendErrorCode = ImageConnectionListener.ErrorCode.NOT_FOUND_USB_INTERFACE;
                break;
            default:
                backendErrorCode = ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
        }
        connection.eventSink.onError2(new ErrorEvent(backendErrorCode));
    }

    @Override
    public void onCompleted(boolean isManualPtp) {
        ImageDownloadManager.LOG.getClass();
    }

    @Override
    public void onError(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode receiveErrorCode,
                        boolean finalError) {
        // Checking and removing under connection.lock keeps two concurrent final errors from both
        // passing the size check when one entry remains.
        synchronized (connection.lock) {
            // Non-final errors and errors that arrive with no pending task are dropped without a
            // report or removal.
            if (connection.pendingDownloadTasks.size() == 0 || !finalError) {
                ImageDownloadManager.LOG.getClass();
                return;
            }
            // The head entry is removed before mapping, so the count read below already excludes
            // it.
            connection.pendingDownloadTasks.remove(0);
        }

        ImageDownloadManager parent = connection;
        ErrorCode backendCode;
        switch (receiveErrorCode) {
            case CANCEL:
                backendCode = ImageConnectionListener.ErrorCode.CANCEL;
                break;
            case FAILED_IMAGE_DETAIL:
                backendCode = ImageConnectionListener.ErrorCode.FAILED_IMAGE_DETAIL;
                break;
            case NOT_ENOUGH_STORAGE:
                backendCode = ImageConnectionListener.ErrorCode.NOT_ENOUGH_STORAGE;
                break;
            case FAILED_SAVE_IMAGE:
                backendCode = ImageConnectionListener.ErrorCode.FAILED_SAVE_IMAGE;
                break;
            case NO_ACCESS:
                backendCode = ImageConnectionListener.ErrorCode.NO_ACCESS;
                break;
            // These twelve receive codes all collapse into FAILED_COMMUNICATION_TO_CAMERA, so the
            // listener cannot tell them apart.
            case DISABLED_BLUETOOTH:
            case PARAMETER_NOT_SUPPORTED:
            case INVALID_OBJECT_HANDLE:
            case INVALID_TRANSACTION_ID:
            case FAILED_COMMUNICATION_TO_CAMERA:
            case SESSION_NOT_OPEN:
            case TIMEOUT:
            case INCOMPLETE_TRANSFER:
            case STORE_NOT_AVAILABLE:
            case FAILED_RECONNECTION:
            case FAILED_RETRY_RECEIVE:
            case CAMERA_ERROR:
                backendCode = ImageConnectionListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case FILE_TOO_LARGE:
                backendCode = ImageConnectionListener.ErrorCode.FILE_TOO_LARGE;
                break;
            case ACCESS_DENIED:
                backendCode = ImageConnectionListener.ErrorCode.ACCESS_DENIED;
                break;
            case UNSUPPORTED_ACTION:
                backendCode = ImageConnectionListener.ErrorCode.UNSUPPORTED_ACTION;
                break;
            case IMPORT_LIMIT:
                backendCode = ImageConnectionListener.ErrorCode.IMPORT_LIMIT;
                break;
            case DOWNLOAD_ALREADY:
                backendCode = ImageConnectionListener.ErrorCode.DOWNLOAD_ALREADY;
                break;
            default:
                backendCode = ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
        }

        // This is read outside the lock after the removal. For example, two pending tasks and one
        // final error leave remaining at 1, which becomes the event's count.
        int remaining = connection.pendingDownloadTasks.size();

        // When a cancel was requested, the task has still been removed, but no error is sent and
        // IMPORT_LIMIT triggers no cancellation.
        if (parent.cancelRequested) return;

        // The pending downloads are cancelled before the report, yet the count sent is the value
        // read before that cancellation.
        if (backendCode == ErrorCode.IMPORT_LIMIT) {
            parent.cancelPendingDownloads();
        }

        ErrorEvent errorEvent = new ErrorEvent(backendCode, remaining);
        parent.eventSink.onError2(errorEvent);
    }
}
