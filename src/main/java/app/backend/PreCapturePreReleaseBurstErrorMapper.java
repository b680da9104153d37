/*
 * Holds static tables that translate pre-capture pre-release burst repository error codes into
 * use-case error codes, plus one ServiceHolder3 stored by the constructor. Each repository code
 * maps to the use-case code of the same name. The getter table has three pairs and the setter
 * table has four, and DEVICE_BUSY appears only on the setter side. No methods are declared, so
 * callers read the tables.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePreReleaseBurstRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePreReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePreReleaseBurstUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePreReleaseBurstUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class PreCapturePreReleaseBurstErrorMapper {
    /**
     * HashMap.get returns null for a repository getter code outside these three pairs, so a caller
     * must handle a code that has no translation.
     */
    public static final HashMap<PreCapturePreReleaseBurstRepository.GetterErrorCode, PreCapturePreReleaseBurstUseCase.GetterErrorCode> getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, PreCapturePreReleaseBurstUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.GetterErrorCode.UNSUPPORTED_ACTION, PreCapturePreReleaseBurstUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.GetterErrorCode.SYSTEM_ERROR, PreCapturePreReleaseBurstUseCase.GetterErrorCode.SYSTEM_ERROR)
    }));
    /**
     * For example, repository SetterErrorCode.DEVICE_BUSY looks up to use-case
     * SetterErrorCode.DEVICE_BUSY, and the other three codes keep their names in the same way.
     */
    public static final HashMap<PreCapturePreReleaseBurstRepository.SetterErrorCode, PreCapturePreReleaseBurstUseCase.SetterErrorCode> setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, PreCapturePreReleaseBurstUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.SetterErrorCode.DEVICE_BUSY, PreCapturePreReleaseBurstUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.SetterErrorCode.UNSUPPORTED_ACTION, PreCapturePreReleaseBurstUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePreReleaseBurstRepository.SetterErrorCode.SYSTEM_ERROR, PreCapturePreReleaseBurstUseCase.SetterErrorCode.SYSTEM_ERROR)
    }));
    public final ServiceHolder3 cameraRepository;

    /**
     * Stores the holder unchanged in cameraRepository; nothing else is set up here.
     */
    public PreCapturePreReleaseBurstErrorMapper(ServiceHolder3 serviceHolder) {
        this.cameraRepository = serviceHolder;
    }
}
