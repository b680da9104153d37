/*
 * Holds a fixed table that turns AE lock status repository getter error codes into the matching
 * use case error codes. It also keeps a ClientHolder3 that is handed in at construction.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.AeLockStatusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.AeLockStatusUseCase;

import java.util.Arrays;
import java.util.HashMap;

public final class AeLockStatusErrorMap {
    /**
     * Three entries, each pairing a repository code with the use case code of the same name; any
     * other repository code has no entry here.
     */
    public static final HashMap<AeLockStatusRepository.GetterErrorCode, AeLockStatusUseCase.GetterErrorCode> errorMapping =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(AeLockStatusRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            AeLockStatusUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(AeLockStatusRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                            AeLockStatusUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(AeLockStatusRepository.GetterErrorCode.SYSTEM_ERROR,
                            AeLockStatusUseCase.GetterErrorCode.SYSTEM_ERROR)));
    public final ClientHolder3 useCase;

    public AeLockStatusErrorMap(final ClientHolder3 useCase) {
        this.useCase = useCase;
    }
}
