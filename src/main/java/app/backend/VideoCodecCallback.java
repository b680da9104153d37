/*
 * Hands a video codec lookup result back through a caller-supplied array that needs at least one
 * slot. Each callback replaces results[0] with a pair: {detail, null} on success or {null, code}
 * on error.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoCodecUseCase;


public final class VideoCodecCallback implements app.callbacks2.VideoCodecCallback {

    public final Object[][] results;

    public VideoCodecCallback(Object[][] results) {
        this.results = results;
    }

    @Override
    public final void onCompleted(CameraVideoCodecDetail videoFormat) {
        ImageDetailLoader.LOG.getClass();
        results[0] = new Object[]{videoFormat, null};
    }

    @Override
    public final void onError(CameraImageVideoCodecUseCase.ErrorCode code) {
        TagLogger log = ImageDetailLoader.LOG;
        // A null error code throws NullPointerException here, before results[0] is written.
        code.toString();
        log.getClass();
        results[0] = new Object[]{null, code};
    }
}
