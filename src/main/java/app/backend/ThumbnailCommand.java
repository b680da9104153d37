/*
 * Runs a thumbnail request for one image handle as a prioritized task. It passes the handle to the
 * ThumbnailLoader's repository together with a ThumbnailErrorHandler, which wraps a
 * ThumbnailCallbackAdapter around this command. Failures while starting the request go straight to
 * the ThumbnailCallback.
 */
package app.backend;

import app.callbacks2.ThumbnailCallback;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase;

public final class ThumbnailCommand extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(ThumbnailCommand.class);
    public final ThumbnailLoader index;
    /**
     * Despite its name, this is the image handle passed to getThumbnail.
     */
    public final int connection;
    public final ThumbnailCallback callback;

    public ThumbnailCommand(ThumbnailLoader thumbnailLoader, int i, ThumbnailCallback thumbnailCallback) {
        this.index = thumbnailLoader;
        this.connection = i;
        this.callback = thumbnailCallback;
    }

    @Override
    public final int getPriority() {
        // Priority 20, lower than the 30 used by the camera-setting getters.
        return 20;
    }

    /**
     * Starts the thumbnail fetch for handle `connection`. The result arrives later through
     * ThumbnailCallbackAdapter, so TRUE only means the request was handed over.
     */
    @Override
    public final Object call() {
        ThumbnailCommand.logger.getClass();
        try {
            ThumbnailLoader thumbnailLoader = this.index;
            int handle = this.connection;
            ThumbnailCallbackAdapter commandCallback = new ThumbnailCallbackAdapter(this);
            thumbnailLoader.getClass();
            ThumbnailLoader.LOG.getClass();
            thumbnailLoader.repository.getThumbnail(handle, new ThumbnailErrorHandler(thumbnailLoader, commandCallback));
            return Boolean.TRUE;
        } catch (Exception e) {
            ThumbnailCommand.logger.getClass();
            callback.onError(CameraThumbnailUseCase.ErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }
    }
}
