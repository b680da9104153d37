package app.callback2;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import java.util.List;

/**
 * Completion and errors arrive through separate callbacks. isSuccess is a boxed Boolean, so it can
 * be null.
 */
public interface ReceiveImageListener {

    /**
     * Callback processing after all images have been handled.
     *
     * @param fileNameList Received file names
     * @param isSuccess Overall result
     */
    void onCompletedImageAll(List fileNameList, Boolean isSuccess);

    /**
     * Callback error processing
     *
     * @param receiveImageErrorCode Error code
     */
    void onError(CameraImageManagementRepository.ReceiveImageErrorCode receiveImageErrorCode);
}
