/*
 * Relays image receive results to the owning CameraImageReceiveTask: completion calls
 * reportCompleted, and an error calls reportError with its code. The overloads that take
 * doesImageCallbackExist behave the same as those without it, because the flag is never read.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase;

import app.callbacks2.ReceiveImmediatelyCallback;

public final class ReceiveImageCallback2 implements ReceiveImmediatelyCallback {
    public final CameraImageReceiveTask owner;

    public ReceiveImageCallback2(CameraImageReceiveTask cameraImageReceiveTask) {
        this.owner = cameraImageReceiveTask;
    }

    @Override
    public void onCompleted(boolean doesImageCallbackExist) {
        CameraImageReceiveTask.LOG.getClass();
        this.owner.reportCompleted();
    }

    @Override
    public void onError(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode, boolean doesImageCallbackExist) {
        CameraImageReceiveTask.LOG.getClass();
        this.owner.reportError(errorCode);
    }

    public void onCompleted() {
        CameraImageReceiveTask.LOG.getClass();
        this.owner.reportCompleted();
    }

    public void onError(CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode errorCode) {
        CameraImageReceiveTask.LOG.getClass();
        this.owner.reportError(errorCode);
    }
}
