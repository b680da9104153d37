package app.callback2;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

/**
 * This single-method listener receives the directory error code defined by the camera image
 * management repository.
 */
public interface DirectoryErrorListener {
    /**
     * Callback DirectoryError processing.
     *
     * @param directoryErrorCode Error code
     */
    void onDirectoryError(CameraImageManagementRepository.DirectoryErrorCode directoryErrorCode);
}
