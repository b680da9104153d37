/*
 * Passes thumbnail results unchanged to the callback of the target ThumbnailTask: each thumbnail's
 * bytes, the completion count and any error code.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase;

import app.callbacks2.ThumbnailCallback;

public final class ThumbnailCallbackForwarder implements ThumbnailCallback {
    /**
     * target.callback is read on every event, so it must be set before the first thumbnail
     * arrives.
     */
    public final ThumbnailTask target;

    public ThumbnailCallbackForwarder(ThumbnailTask target) {
        this.target = target;
    }

    @Override
    public final void onAddThumbnail(byte[] thumbnailData) {
        ThumbnailTask.logger.getClass();
        target.callback.onAddThumbnail(thumbnailData);
    }

    @Override
    public final void onCompleted(int totalAdded) {
        ThumbnailTask.logger.getClass();
        target.callback.onCompleted(totalAdded);
    }

    @Override
    public final void onError(CameraThumbnailUseCase.ErrorCode errorCode) {
        // A null errorCode throws NullPointerException at toString and is never forwarded.
        TagLogger logger = ThumbnailTask.logger;
        errorCode.toString();
        logger.getClass();
        target.callback.onError(errorCode);
    }
}
