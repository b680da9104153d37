/*
 * Takes an image-detail error from the repository, logs it, and hands the callback the code
 * converted by ImageDetailFetcher2.toErrorCode. A null errorCode throws at toString, before the
 * callback is reached.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import app.callbacks2.ImageDetailCallback2;

public final class ImageDetailErrorHandler {
    public final ImageDetailFetcher2 fetcher;
    public final ImageDetailCallback2 callback;

    public ImageDetailErrorHandler(ImageDetailFetcher2 fetcher2, ImageDetailCallback2 callback2) {
        this.fetcher = fetcher2;
        this.callback = callback2;
    }

    public final void onImageDetailError(CameraImageManagementRepository.ImageDetailErrorCode errorCode) {
        TagLogger logger = ImageDetailFetcher2.LOG;
        errorCode.toString();
        logger.getClass();
        this.callback.onError(ImageDetailFetcher2.toErrorCode(errorCode));
    }
}
