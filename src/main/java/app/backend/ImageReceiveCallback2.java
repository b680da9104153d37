/*
 * Receives image data from a threaded camera action, writes each chunk to the stream held by the
 * receive error handler and passes the same chunk to that handler's listener. A normal finish
 * closes the stream. An interruption turns the action's result into a receive error code and
 * reports it through the handler. Both ending paths count down the shared latch in a finally
 * block, so a thread waiting on it is released even when the close or the report throws.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import app.ptp.action.ReceiveCallback;
import app.ptp.action.ThreadedAction;
import results.ActionError;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import results.ThreadErrorResult;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public final class ImageReceiveCallback2 implements ReceiveCallback {

    public final ReceiveImageErrorHandler fileSink;
    /**
     * Counted down in the finally block of onComplete and of onInterrupted.
     */
    public final CountDownLatch completionLatch;
    public final CameraImageRepositoryImpl imageReceiver;

    public ImageReceiveCallback2(CameraImageRepositoryImpl imageReceiver,
                                 ReceiveImageErrorHandler fileSink,
                                 CountDownLatch completionLatch) {
        this.imageReceiver = imageReceiver;
        this.fileSink = fileSink;
        this.completionLatch = completionLatch;
    }

    @Override
    public final void onComplete(ThreadedAction action) {
        try {
            fileSink.stream.close();
        } catch (IOException e) {
            // a failed close does not affect the received data
        } catch (Exception e) {
            // the latch is released in any case
        } finally {
            completionLatch.countDown();
        }
    }

    @Override
    public final void onInterrupted(ThreadedAction action) {

        // Turns the action's failure into a receive error code. A response code goes through
        // toReceiveImageErrorCode. A cancelled thread gives CANCEL. ActionTimeoutError gives
        // FAILED_COMMUNICATION_TO_CAMERA, and ActionTimeoutError gives TIMEOUT. Any other result, or a
        // thread error other than cancellation, gives SYSTEM_ERROR.
        ActionError act = action.getResult();
        CameraImageManagementRepository.ReceiveImageErrorCode reason;

        // The type checks run in order, and the first one that matches decides the code.
        if (act instanceof ActionErrorWithCode) {
            ActionErrorWithCode err = (ActionErrorWithCode) act;
            reason = CameraImageRepositoryImpl.toReceiveImageErrorCode(err.responseCode);
        } else if (act instanceof ThreadErrorResult) {
            ThreadErrorResult err = (ThreadErrorResult) act;
            // Compared by identity, so only the INTERRUPTED constant gives CANCEL.
            if (err == ThreadErrorResult.INTERRUPTED) {
                reason = CameraImageManagementRepository.ReceiveImageErrorCode.CANCEL;
            } else {
                reason = CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR;
            }
        } else if (act instanceof ActionTimeoutError) {
            reason = CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        } else if (act instanceof ActionTimeoutError) {
            reason = CameraImageManagementRepository.ReceiveImageErrorCode.TIMEOUT;
        } else {
            reason = CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR;
        }

        try {
            fileSink.reportReceiveError(reason);
        } catch (Exception e) {
            // the latch is released in any case
        } finally {
            completionLatch.countDown();
        }
    }

    @Override
    public final void onUpdate(ThreadedAction action, Object updateInfo) {
        // The cast is outside the try, so an update that is not a byte array throws
        // ClassCastException to the caller.
        byte[] buff = (byte[]) updateInfo;
        try {
            // A null chunk is skipped, and nothing is written or forwarded.
            if (buff == null) {
                return;
            }
            // The chunk is written before the listener hears of it, so the listener only sees
            // bytes that are already in the stream.
            fileSink.stream.write(buff);
            fileSink.listener.onUpdate(buff);
        } catch (Exception e) {
            // A failed write or listener call is not rethrown; execute is invoked on the action
            // instead.
            action.execute();
        }
    }
}
