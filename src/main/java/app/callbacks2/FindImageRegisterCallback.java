/*
 * Reports a camera image register lookup: a long result on success, or its receive error code.
 */
package app.callbacks2;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

public interface FindImageRegisterCallback {
    void onCompleted(long result);

    void onError(FindCameraImageRegisterUseCase.ReceiveErrorCode receiveErrorCode);
}
