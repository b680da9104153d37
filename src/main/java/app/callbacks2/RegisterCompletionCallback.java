/*
 * Reports a register step as a boolean result, or as the register lookup's receive error code.
 */
package app.callbacks2;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

public interface RegisterCompletionCallback {
    void onCompleted(boolean result);

    void onError(FindCameraImageRegisterUseCase.ReceiveErrorCode receiveErrorCode);
}
