/*
 * Fetches the detail of one image, identified by object handle, from the connected camera and
 * passes it to a callback. Errors travel through an ImageDetailErrorMapper built around this
 * fetcher and the callback. A successful result is written straight into the callback's first
 * result slot.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

import app.callbacks2.ImageDetailCallback2;
import app.action.factories.CameraSession;
import app.device2.DetailCallback;

public final class ImageDetailFetcher {
    public final CameraImageRepositoryImpl repository;
    public static final Logger2 LOGGER = new Logger2(ImageDetailFetcher.class);

    public ImageDetailFetcher(CameraImageRepositoryImpl cameraImageRepositoryImpl) {
        this.repository = cameraImageRepositoryImpl;
    }

    public final void fetchDetail(int objectHandle, ImageDetailCallback2 callback) {
        LOGGER.getClass();
        CameraImageRepositoryImpl repository = this.repository;
        ImageDetailErrorMapper resultListener = new ImageDetailErrorMapper(this, callback);
        CameraSession actionRegistry = repository.camera.controller;
        // With no camera controller the request fails at once with FAILED_COMMUNICATION_TO_CAMERA,
        // and the camera is never queried.
        if (actionRegistry == null) {
            TagLogger logger = CameraImageRepositoryImpl.logger;
            CameraImageManagementRepository.ImageDetailErrorCode errorCode = CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            errorCode.toString();
            logger.getClass();
            resultListener.onError(errorCode);
            return;
        }
        // The error mapper is handed to the lookup as well. A null detail leaves the callback
        // untouched here.
        CameraImageDetail detail = CameraImageRepositoryImpl.getImageDetail(actionRegistry, objectHandle, resultListener);
        if (detail != null) {
            CameraImageRepositoryImpl.logger.getClass();
            // The cast requires the callback to be a DetailCallback, and any other
            // ImageDetailCallback2 throws ClassCastException. The stored pair holds the detail
            // followed by a null second element.
            DetailCallback detailCallback = (DetailCallback) callback;
            Object[] result = {detail, null};
            detailCallback.results[0] = result;
        }
    }
}
