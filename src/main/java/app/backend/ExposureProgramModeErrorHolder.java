/*
 * Turns exposure-mode set results into a one-slot array that the caller supplies. An error is
 * mapped from the repository code to the use-case code and stored in slot 0. Completion clears
 * slot 0 to null, so after completion the slot reads as null.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;

public final class ExposureProgramModeErrorHolder implements app.camera.callback.ExposureModeSetCallback {

    /**
     * The array belongs to the caller, and only index 0 is read or written, so its length must be
     * at least 1.
     */
    public final ExposureProgramModeUseCase.SetterErrorCode[] errorCodes;

    public ExposureProgramModeErrorHolder(ExposureProgramModeUseCase.SetterErrorCode[] errorCodes) {
        this.errorCodes = errorCodes;
    }

    @Override  // app.camera.callback.ExposureModeSetCallback
    public final void onError(ExposureProgramModeRepository.SetterErrorCode errorCode) {
        errorCodes[0] = ExposureProgramModeErrorMapper.setterErrorMap.get(errorCode);
    }

    @Override  // app.camera.callback.ExposureModeSetCallback
    public final void onCompleted() {
        this.errorCodes[0] = null;
    }
}
