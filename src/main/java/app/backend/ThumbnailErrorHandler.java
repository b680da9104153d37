/*
 * Receives a thumbnail error code from the image management repository, converts it with
 * ThumbnailLoader's static convertErrorCode, and forwards it to the callback adapter.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

public final class ThumbnailErrorHandler {
    public final ThumbnailCallbackAdapter callback;
    public final ThumbnailLoader mapper;

    public ThumbnailErrorHandler(ThumbnailLoader thumbnailLoader, ThumbnailCallbackAdapter thumbnailCallbackAdapter) {
        this.mapper = thumbnailLoader;
        this.callback = thumbnailCallbackAdapter;
    }

    public final void onThumbnailError(CameraImageManagementRepository.ThumbnailErrorCode cameraImageManagementRepository$ThumbnailErrorCode) {
        ThumbnailLoader thumbnailLoader = this.mapper;
        ThumbnailLoader.LOG.getClass();
        // A null error code throws NullPointerException here, before the callback is reached.
        cameraImageManagementRepository$ThumbnailErrorCode.toString();
        this.callback.onError(ThumbnailLoader.convertErrorCode(cameraImageManagementRepository$ThumbnailErrorCode));
    }
}
