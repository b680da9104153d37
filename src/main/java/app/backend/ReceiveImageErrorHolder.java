/*
 * Captures the error from an image receive into an array the caller supplies. Completion is
 * ignored, and the receiver and import job are only stored.
 */
package app.backend;

import app.callback2.ReceiveImageListener;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

public final class ReceiveImageErrorHolder implements ReceiveImageListener {

    public final ImageReceiver receiver;

    public final ImageImportJob importJob;

    /**
     * The array is stored by reference, so any code holding the same array sees the value onError
     * writes; it must have at least one slot.
     */
    public final CameraImageManagementRepository.ReceiveImageErrorCode[] errorCodes;

    public ReceiveImageErrorHolder(ImageReceiver imageReceiver, ImageImportJob imageImportJob, CameraImageManagementRepository.ReceiveImageErrorCode[] receiveImageErrorCodes) {
        this.receiver = imageReceiver;
        this.importJob = imageImportJob;
        this.errorCodes = receiveImageErrorCodes;
    }

    @Override
    public final void onCompletedImageAll(List list, Boolean bool) {
    }

    @Override
    public final void onError(CameraImageManagementRepository.ReceiveImageErrorCode errorCode) {
        // Each error overwrites slot 0, so after several errors only the last one remains.
        this.errorCodes[0] = errorCode;
    }
}
