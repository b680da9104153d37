/*
 * Takes camera thumbnails as byte arrays through onAddThumbnail, plus an int completion result or
 * a thumbnail error code.
 */
package app.callbacks2;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase;

public interface ThumbnailCallback {
    void onAddThumbnail(byte[] thumbnail);

    void onCompleted(int result);

    void onError(CameraThumbnailUseCase.ErrorCode errorCode);
}
