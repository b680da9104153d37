/*
 * Forwards thumbnail events unchanged to the callback held by the ThumbnailCommand: each added
 * image's bytes, the completion count and any error code.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase;

import app.callbacks2.ThumbnailCallback;

public final class ThumbnailCallbackAdapter implements ThumbnailCallback {
    public final ThumbnailCommand useCase;

    public ThumbnailCallbackAdapter(ThumbnailCommand useCase) {
        this.useCase = useCase;
    }

    @Override
    public final void onAddThumbnail(byte[] imageData) {
        ThumbnailCommand.logger.getClass();
        this.useCase.callback.onAddThumbnail(imageData);
    }

    @Override
    public final void onCompleted(int completedCount) {
        ThumbnailCommand.logger.getClass();
        this.useCase.callback.onCompleted(completedCount);
    }

    @Override
    public final void onError(CameraThumbnailUseCase.ErrorCode errorCode) {
        TagLogger logger = ThumbnailCommand.logger;
        // Calling toString dereferences the code, so a null errorCode throws NullPointerException
        // before the callback is reached.
        errorCode.toString();
        logger.getClass();
        this.useCase.callback.onError(errorCode);
    }
}
