/*
 * Receives image data from a threaded camera action and lets a waiting thread continue when the
 * transfer ends. Each data chunk is written to the import job's session stream. Completion and
 * interruption both count down the shared latch. On interruption, the action result is translated
 * into a receive-image error code and stored in the first slot of the holder's errorCodes array.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.concurrent.CountDownLatch;

import app.ptp.action.ReceiveCallback;
import app.ptp.action.ThreadedAction;
import results.ActionErrorResult;
import results.ActionResult;
import results.CommunicationFailedResult;
import results.ThreadErrorResult;
import results.ActionTimeoutError;

public final class ReceiveImageCallback implements ReceiveCallback {
    public final CameraImageRepositoryImpl repository;
    public final CountDownLatch latch;
    public final ReceiveImageErrorHolder output;

    public ReceiveImageCallback(
            CameraImageRepositoryImpl repository,
            ReceiveImageErrorHolder output,
            CountDownLatch latch) {
        this.repository = repository;
        this.output = output;
        this.latch = latch;
    }

    @Override // app.ptp.action.ReceiveCallback
    public void onUpdate(ThreadedAction action, Object data) {
        // The data is cast to byte[] outside the try block, so a different payload type throws
        // ClassCastException to the caller.
        byte[] bytes = (byte[]) data;
        try {
            output.importJob.session.stream.write(bytes);
        }
        catch (Exception ignore) {
            // If the write fails, the chunk is dropped and the action's execute method is called.
            action.execute();
        }
    }

    @Override // app.ptp.action.ReceiveCallback
    public void onComplete(ThreadedAction action) {
        // A completed receive stores no error code; it only releases the waiting thread.
        latch.countDown();
    }

    @Override // app.ptp.action.ReceiveCallback
    public void onInterrupted(ThreadedAction action) {
        // The result type decides the code. An action error is translated from its response code,
        // a communication failure becomes FAILED_COMMUNICATION_TO_CAMERA, and a timeout becomes
        // TIMEOUT. Any other result, including null, becomes SYSTEM_ERROR.
        ActionResult result = action.getResult();
        CameraImageManagementRepository.ReceiveImageErrorCode errorCode;
        if (result instanceof ActionErrorResult) {
            final ActionErrorResult errorResult = (ActionErrorResult)result;
            errorCode = CameraImageRepositoryImpl.toReceiveImageErrorCode(errorResult.responseCode);
        }
        else if (result instanceof ThreadErrorResult) {
            // Only an interrupted (cancelled) receive thread becomes CANCEL; any other thread error
            // is SYSTEM_ERROR.
            if (result == ThreadErrorResult.INTERRUPTED) {
                errorCode = CameraImageManagementRepository.ReceiveImageErrorCode.CANCEL;
            }
            else {
                errorCode = CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR;
            }
        }
        else if (result instanceof CommunicationFailedResult) {
            errorCode = CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        }
        else if (result instanceof ActionTimeoutError) {
            errorCode = CameraImageManagementRepository.ReceiveImageErrorCode.TIMEOUT;
        }
        else {
            errorCode = CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR;
        }
        errorCode.toString();

        try {
            output.errorCodes[0] = errorCode;
        }
        catch (Exception ignore) {
            // the error code is dropped if it cannot be stored
        }
        finally {
            // The countdown sits in finally, so the waiting thread is released even if storing the
            // code throws.
            latch.countDown();
        }
    }
}
