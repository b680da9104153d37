/*
 * Relays the outcome of a camera image register lookup to the callback held by its
 * FindImageRegisterTask owner, passing the boolean result or the error code through unchanged.
 */
package app.backend;

import app.callbacks2.RegisterCompletionCallback;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

public final class CameraImageRegisterCallback implements RegisterCompletionCallback {

    public final FindImageRegisterTask owner;

    public CameraImageRegisterCallback(FindImageRegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(boolean result) {
        FindImageRegisterTask.log.getClass();
        owner.callback.onCompleted(result);
    }

    @Override
    public void onError(FindCameraImageRegisterUseCase.ReceiveErrorCode errorCode) {
        FindImageRegisterTask.log.getClass();
        owner.callback.onError(errorCode);
    }
}
