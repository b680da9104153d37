/*
 * Reports a camera communication failure on behalf of a RemoteShootingTask to that task's
 * listener.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

public final class RemoteShootingErrorReporter {
    /**
     * The task whose LOGGER and listener field reportCommunicationFailure uses; set once in the
     * constructor.
     */
    public final RemoteShootingTask owner;

    public RemoteShootingErrorReporter(RemoteShootingTask owner) {
        this.owner = owner;
    }

    /**
     * Always sends FAILED_COMMUNICATION_TO_CAMERA. The owner's listener is read on each call.
     */
    public final void reportCommunicationFailure() {
        RemoteShootingTask.LOGGER.getClass();
        owner.listener.onError(RemoteShootingUseCase.RemoteShootingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
    }
}
