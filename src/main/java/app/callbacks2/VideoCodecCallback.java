/*
 * Delivers a camera video codec detail on success, or the video codec use case's error code when
 * the lookup fails.
 */
package app.callbacks2;

import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoCodecUseCase;

public interface VideoCodecCallback {
    void onCompleted(CameraVideoCodecDetail cameraVideoCodecDetail);

    void onError(CameraImageVideoCodecUseCase.ErrorCode errorCode);
}
