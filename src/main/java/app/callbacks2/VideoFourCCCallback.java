/*
 * Delivers the video FourCC code found for a camera image on success, or the FourCC use case's
 * error code when it fails.
 */
package app.callbacks2;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoFourCCCodeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;

public interface VideoFourCCCallback {
    void onCompleted(VideoFourCCCode videoFourCCCode);

    void onError(CameraImageVideoFourCCCodeUseCase.ErrorCode errorCode);
}
