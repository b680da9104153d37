/*
 * Passes the camera's answer to a set-exposure-program-mode request back to the use case. On
 * success the use case re-reads the mode. On failure the repository's setter error code is
 * translated through a static lookup table before it is reported.
 */
package app.backend;

import app.camera.callback.ExposureModeSetCallback;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;

public final class ExposureProgramModeSetterListener implements ExposureModeSetCallback {
    public final ExposureProgramModeSetter useCase;

    public ExposureProgramModeSetterListener(ExposureProgramModeSetter exposureProgramModeSetter) {
        this.useCase = exposureProgramModeSetter;
    }

    @Override
    public final void onCompleted() {
        // The mode is requested again after a successful set, so the use case picks up the value
        // now on the camera.
        this.useCase.requestExposureProgramMode();
    }

    @Override
    public final void onError(ExposureProgramModeRepository.SetterErrorCode exposureProgramModeRepository$SetterErrorCode) {
        ExposureProgramModeSetter exposureProgramModeSetter = this.useCase;
        exposureProgramModeSetter.reportSetError(ExposureProgramModeErrorMapper.setterErrorMap.get(exposureProgramModeRepository$SetterErrorCode));
    }
}
