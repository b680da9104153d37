/*
 * Stores the result of an image-detail request in slot 0 of a caller-supplied array, as a detail
 * and error pair where exactly one side is null.
 */
package app.device2;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;

import app.callbacks2.ImageDetailCallback2;

public final class DetailCallback implements ImageDetailCallback2 {
    /**
     * Only index 0 is written, and each callback replaces it, so a later call overwrites an
     * earlier result.
     */
    public final Object[][] results;

    public DetailCallback(Object[][] results) {
        this.results = results;
    }

    @Override
    public void onCompleted(CameraImageDetail detail) {
        results[0] = new Object[]{detail, null};
    }

    @Override
    public void onError(CameraImageDetailUseCase.ErrorCode errorCode) {
        errorCode.toString();
        ImageDownloadManager.LOG.getClass();
        results[0] = new Object[]{null, errorCode};
    }
}
