package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoCodecUseCase;

import imagecallbacks.VideoCodecDetailCallback;

/**
 * Stores the outcome in results[0] as {detail, null} on success or {null, code} on error, so the
 * caller can tell which callback fired.
 */
public final class VideoCodecCallback implements VideoCodecDetailCallback {

    public final Object[][] results;

    public VideoCodecCallback(Object[][] results) {
        this.results = results;
    }

    @Override
    public final void onCompleted(CameraVideoCodecDetail videoFormat) {
        ImageDetailLoader.log.getClass();
        results[0] = new Object[]{videoFormat, null};
    }

    @Override
    public final void onError(CameraImageVideoCodecUseCase.ErrorCode code) {
        Logger2 log = ImageDetailLoader.log;
        code.toString();
        log.getClass();
        results[0] = new Object[]{null, code};
    }
}
