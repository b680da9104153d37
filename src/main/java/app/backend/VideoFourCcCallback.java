/*
 * Stores a VideoFourCC lookup outcome in results[0] of the array passed in: {code, null} on
 * success, {null, error code} on error.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoFourCCCodeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;

import app.callbacks2.VideoFourCCCallback;

public final class VideoFourCcCallback implements VideoFourCCCallback {

    public final Object[][] results;

    public VideoFourCcCallback(Object[][] results) {
        this.results = results;
    }

    @Override
    public final void onCompleted(VideoFourCCCode code) {
        ImageDetailLoader.LOG.getClass();
        results[0] = new Object[]{code, null};
    }

    @Override
    public final void onError(CameraImageVideoFourCCCodeUseCase.ErrorCode code) {
        TagLogger log = ImageDetailLoader.LOG;
        // A null error code throws NullPointerException here, before results[0] is written.
        code.toString();
        log.getClass();
        results[0] = new Object[]{null, code};
    }
}
