/*
 * Delivers a camera image detail result into slot 0 of a caller-supplied array as a two-element
 * pair: the detail with a null error on success, or a null detail with the error code on failure.
 */
package app.backend;

import app.callbacks2.ImageDetailCallback2;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;

public final class ImageDetailCallback implements ImageDetailCallback2 {

    public final Object[][] result;

    public ImageDetailCallback(Object[][] result) {
        this.result = result;
    }

    @Override
    public void onCompleted(CameraImageDetail detail) {
        // A later call overwrites the pair stored by an earlier one.
        result[0] = new Object[]{detail, null};
    }

    @Override
    public void onError(CameraImageDetailUseCase.ErrorCode errorCode) {
        TagLogger log = CameraImageReceiveTask.LOG;
        errorCode.toString();
        log.getClass();
        result[0] = new Object[]{null, errorCode};
    }
}
