/*
 * Queued job that fetches the thumbnail at one index through a ThumbnailLoader, passing a
 * forwarder built from this task to receive the results. Its priority is fixed at 30. If the fetch
 * call throws, the callback gets SYSTEM_ERROR and call returns FALSE.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase;

import app.callbacks2.ThumbnailCallback;

public final class ThumbnailTask extends PrioritizedCallable {

    public static final TagLogger logger;
    public final ThumbnailLoader loader;
    public final int index;
    public final ThumbnailCallback callback;

    public ThumbnailTask(ThumbnailLoader loader, int index, ThumbnailCallback callback) {
        this.loader = loader;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            this.loader.fetchThumbnail(this.index, new ThumbnailCallbackForwarder(this));
            // TRUE only means fetchThumbnail returned without throwing.
            return Boolean.TRUE;
        } catch (Exception e) {
            this.callback.onError(CameraThumbnailUseCase.ErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }
    }

    static {
        logger = new TagLogger(ThumbnailTask.class);
    }
}
