/*
 * Pairs the repository's AWB lock status getter error codes with the use case's codes of the same
 * name in a shared static table, and keeps a CameraHolder2 passed in at construction.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.AwbLockStatusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.AwbLockStatusUseCase;

import java.util.Arrays;
import java.util.HashMap;

public final class AwbLockStatusErrorMap {
    public final CameraHolder2 repository;

    public AwbLockStatusErrorMap(CameraHolder2 repository) {
        this.repository = repository;
    }

    /**
     * Built once at class load with three entries; looking up any other repository code in this
     * HashMap returns null.
     */
    public static final HashMap<AwbLockStatusRepository.GetterErrorCode,
            AwbLockStatusUseCase.GetterErrorCode> errorCodeMap =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(AwbLockStatusRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            AwbLockStatusUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(AwbLockStatusRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                            AwbLockStatusUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(AwbLockStatusRepository.GetterErrorCode.SYSTEM_ERROR,
                            AwbLockStatusUseCase.GetterErrorCode.SYSTEM_ERROR))
            );
}
