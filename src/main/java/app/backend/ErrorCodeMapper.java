/*
 * Keeps a class-wide lookup that pairs each capture-area-crop repository getter error code with
 * the use-case getter error code of the same name; instances only hold a ConnectionOwner.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.CaptureAreaCropRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CaptureAreaCropUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class ErrorCodeMapper {
    public static final HashMap errorCodeMap;
    public final ConnectionOwner delegate;

    public ErrorCodeMapper(ConnectionOwner delegate) {
        this.delegate = delegate;
    }

    static {
        final List errorCodeList = Arrays.asList(
                MapUtils.newEntry(CaptureAreaCropRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, CaptureAreaCropUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                MapUtils.newEntry(CaptureAreaCropRepository.GetterErrorCode.UNSUPPORTED_ACTION, CaptureAreaCropUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                MapUtils.newEntry(CaptureAreaCropRepository.GetterErrorCode.SYSTEM_ERROR, CaptureAreaCropUseCase.GetterErrorCode.SYSTEM_ERROR)
        );
        // The static initializer fills the map when the class loads, so it is ready before any
        // instance or caller reads it; a code not listed in the three pairs has no entry.
        errorCodeMap = MapUtils.toHashMap(errorCodeList);
    }
}
