package app.backend;

import remoteshooting.ShootingCallback;

import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

/**
 * Forwards shooting callbacks to the listener of the owning task.
 */
public final class ShootingCallbackAdapter implements ShootingCallback {

    /**
     * The owning task.
     */
    public final RemoteShootingTask owner;

    /**
     * Constructor holds owner.
     *
     * @param owner The parent.
     */
    public ShootingCallbackAdapter(RemoteShootingTask owner) {
        // The owner is not checked for null; a null owner fails on the first forwarded callback.
        this.owner = owner;
    }

    /**
     * Callback operation forwarding method. See {@link ShootingCallback#onCompleted(int)}.
     */
    @Override
    public final void onCompleted(int shootingNumber) {
        // The owner's listener is read on each call, so it must be set before the first
        // callback arrives.
        this.owner.listener.onCompleted(shootingNumber);
    }

    /**
     * Callback operation forwarding method for shooting errors.
     */
    @Override
    public final void onError(RemoteShootingUseCase.RemoteShootingErrorCode errorCode) {
        this.owner.listener.onError(errorCode);
    }
}
