/*
 * Relays directory-list results to the callback held by the owning CameraDirectoryTask. Completed
 * lists pass through unchanged, and every error is collapsed into SYSTEM_ERROR.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.storage.CameraDirectoryUseCase;

import java.util.List;

public final class DirectoryErrorListener implements DirectoryListCallback {

    public final CameraDirectoryTask owner;

    public DirectoryErrorListener(CameraDirectoryTask cameraDirectoryUseCase) {
        this.owner = cameraDirectoryUseCase;
    }

    @Override
    public final void onCompleted(List directories) {
        CameraDirectoryTask.LOG.getClass();
        this.owner.callback.onCompleted(directories);
    }

    @Override
    public final void onError(CameraDirectoryUseCase.ErrorCode errorCode) {
        errorCode.toString();
        CameraDirectoryTask.LOG.getClass();
        // The owner's callback receives SYSTEM_ERROR whichever error code arrived in this call.
        this.owner.callback.onError(CameraDirectoryUseCase.ErrorCode.SYSTEM_ERROR);
    }
}
