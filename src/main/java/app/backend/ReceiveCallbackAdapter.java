package app.backend;

import app.callbacks2.FindImageRegisterCallback;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase;

/**
 * Acts on behalf of the {@link ReceiveCameraImageTask} instance to forward
 * events and data to its listener.
 */
public final class ReceiveCallbackAdapter implements FindImageRegisterCallback {

    /**
     * The owning task.
     */
    public final ReceiveCameraImageTask owner;

    /**
     * Constructor initializes owner field.
     * <p>The owner data is used to forward operation callback to actual notification listener.</p>
     *
     * @param owner The owning task.
     */
    public ReceiveCallbackAdapter(ReceiveCameraImageTask owner) {
        // The owner is not checked for null; a null owner fails on the first forwarded callback.
        this.owner = owner;
    }

    /**
     * Callback operation forwarding method. See {@link FindImageRegisterCallback#onCompleted(long)}.
     */
    @Override
    public final void onCompleted(long id) {
        // The owner's listener is read on each call and must be set before the first callback
        // arrives, or forwarding throws NullPointerException.
        this.owner.listener.onCompleted(id);
    }

    /**
     * Callback operation forwarding method for receive errors.
     */
    @Override
    public final void onError(FindCameraImageRegisterUseCase.ReceiveErrorCode errorCode) {
        this.owner.listener.onError(errorCode);
    }
}
