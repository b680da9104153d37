/*
 * Keeps the connection holder for retractable lens warning reads, along with a static table that
 * turns repository getter error codes into use-case getter codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.RetractableLensWarningRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RetractableLensWarningUseCase;

import java.util.Arrays;
import java.util.HashMap;

public final class RetractableLensWarningErrorMapper {
    public final ConnectionHolder9 repository;

    /**
     * Has three entries, each mapped to the code of the same name; a code not listed yields null
     * from get.
     */
    public static final HashMap<RetractableLensWarningRepository.GetterErrorCode, RetractableLensWarningUseCase.GetterErrorCode> errorCodeMap =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(RetractableLensWarningRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, RetractableLensWarningUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(RetractableLensWarningRepository.GetterErrorCode.UNSUPPORTED_ACTION, RetractableLensWarningUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(RetractableLensWarningRepository.GetterErrorCode.SYSTEM_ERROR, RetractableLensWarningUseCase.GetterErrorCode.SYSTEM_ERROR)
            ));

    public RetractableLensWarningErrorMapper(ConnectionHolder9 repository) {
        this.repository = repository;
    }
}
