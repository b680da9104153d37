/*
 * Translates white-balance color-temperature error codes from the repository layer into the
 * use-case layer. There is one static map for getter errors and one for setter errors, and each
 * pairs constants of the same name. The instance only keeps a reference to a WbColorTempGetter. A
 * lookup of a code that is in neither map returns null from HashMap.get.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbColorTempUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbColorTempUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WbColorTempErrorMaps {
    /**
     * Three getter codes map across by name: failed communication, unsupported action and system
     * error.
     */
    public static final HashMap GETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(WbColorTempRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WbColorTempUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WbColorTempRepository.GetterErrorCode.UNSUPPORTED_ACTION, WbColorTempUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WbColorTempRepository.GetterErrorCode.SYSTEM_ERROR, WbColorTempUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * Setter errors add DEVICE_BUSY to the three getter codes, giving four pairs.
     */
    public static final HashMap SETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(WbColorTempRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WbColorTempUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WbColorTempRepository.SetterErrorCode.DEVICE_BUSY, WbColorTempUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(WbColorTempRepository.SetterErrorCode.UNSUPPORTED_ACTION, WbColorTempUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WbColorTempRepository.SetterErrorCode.SYSTEM_ERROR, WbColorTempUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    /**
     * Stored at construction and never replaced.
     */
    public final WbColorTempGetter repository;

    public WbColorTempErrorMaps(WbColorTempGetter repository) {
        this.repository = repository;
    }
}
