/*
 * Stores the outcome of a shutter speed set request in slot 0 of a caller-supplied array.
 * Completion writes null, and any repository error writes FAILED_COMMUNICATION_TO_CAMERA, whatever
 * its code.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;

import app.camera.callback.ShutterSpeedSetCallback;

public final class ExposureProgramErrorListener implements ShutterSpeedSetCallback {
    /**
     * Must hold at least one element, or either callback throws ArrayIndexOutOfBoundsException.
     */
    public final ExposureProgramModeUseCase.SetterErrorCode[] result;

    public ExposureProgramErrorListener(ExposureProgramModeUseCase.SetterErrorCode[] result) {
        this.result = result;
    }

    @Override
    public void onError(ShutterSpeedRepository.SetterErrorCode errorCode) {
        result[0] = ExposureProgramModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
    }

    @Override
    public void onCompleted() {
        result[0] = null;
    }
}
