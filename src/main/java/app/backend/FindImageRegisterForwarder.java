/*
 * Passes register results straight to the owning ReceiveImageRegisterTask's listener: completion
 * with its flag, and errors with the use-case code unchanged.
 */
package app.backend;

import app.callbacks2.RegisterCompletionCallback;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

public final class FindImageRegisterForwarder implements RegisterCompletionCallback {
    public final ReceiveImageRegisterTask owner;

    public FindImageRegisterForwarder(final ReceiveImageRegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompleted(final boolean b) {
        ReceiveImageRegisterTask.logger.getClass();
        // The owner's listener field is read on each call, not captured at construction.
        this.owner.listener.onCompleted(b);
    }

    @Override
    public final void onError(final FindCameraImageRegisterUseCase.ReceiveErrorCode receiveErrorCode) {
        ReceiveImageRegisterTask.logger.getClass();
        this.owner.listener.onError(receiveErrorCode);
    }
}
