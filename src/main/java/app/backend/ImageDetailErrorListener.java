package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

/**
 * Receives the error of an image-detail read from CameraImageRepositoryImpl.getImageDetail.
 */
public interface ImageDetailErrorListener {
    void onError(CameraImageManagementRepository.ImageDetailErrorCode errorCode);
}
