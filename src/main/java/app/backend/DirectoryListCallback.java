package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.storage.CameraDirectoryUseCase;

import java.util.List;

/**
 * Receives the folders of a camera storage (CameraDirectory items), or the error that ended the
 * listing.
 */
public interface DirectoryListCallback {
    void onCompleted(List directories);

    void onError(CameraDirectoryUseCase.ErrorCode errorCode);
}
