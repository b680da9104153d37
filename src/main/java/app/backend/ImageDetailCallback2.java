/*
 * Stores the outcome of an image detail request in slot 0 of a caller-supplied array, as a pair:
 * the detail and null on success, or null and the error code on failure.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;

public final class ImageDetailCallback2 implements app.callbacks2.ImageDetailCallback2 {
    public final Object[][] result;

    public ImageDetailCallback2(final Object[][] result) {
        this.result = result;
    }

    @Override
    public final void onCompleted(final CameraImageDetail response) {
        ImageReceiver.LOG.getClass();
        this.result[0] = new Object[]{response, null};
    }

    @Override
    public final void onError(final CameraImageDetailUseCase.ErrorCode errCode) {
        errCode.toString();
        ImageReceiver.LOG.getClass();
        this.result[0] = new Object[]{null, errCode};
    }
}
