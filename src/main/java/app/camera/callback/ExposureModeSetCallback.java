/*
 * Receives the outcome of setting the exposure program mode; a failure carries the repository's
 * setter error code.
 */
package app.camera.callback;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;

public interface ExposureModeSetCallback {
    void onCompleted();

    void onError(ExposureProgramModeRepository.SetterErrorCode setterErrorCode);
}
