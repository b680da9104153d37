/*
 * Delivers a camera image detail entity on success, or the image detail use case's error code on
 * failure.
 */
package app.callbacks2;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;

public interface ImageDetailCallback2 {
    void onCompleted(CameraImageDetail cameraImageDetail);

    void onError(CameraImageDetailUseCase.ErrorCode errorCode);
}
