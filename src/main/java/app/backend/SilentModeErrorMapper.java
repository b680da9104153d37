/*
 * Holds static tables that translate silent-mode error codes from the repository layer into the
 * matching use-case codes. It also holds a CameraOperationHolder reference fixed at construction.
 * Each table entry pairs a repository enum constant with the use-case constant of the same name.
 * The getter table has three entries and the setter table four, the extra one being DEVICE_BUSY.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.SilentModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.SilentModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.SilentModeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.SilentModeUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SilentModeErrorMapper {
    /**
     * The getter codes cover communication failure, unsupported action and system error, with no
     * DEVICE_BUSY entry. A code outside these keys yields null from get.
     */
    public static final HashMap getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(SilentModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, SilentModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(SilentModeRepository.GetterErrorCode.UNSUPPORTED_ACTION, SilentModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(SilentModeRepository.GetterErrorCode.SYSTEM_ERROR, SilentModeUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * The setter codes include DEVICE_BUSY. Both maps are built once during class initialization.
     */
    public static final HashMap setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(SilentModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, SilentModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(SilentModeRepository.SetterErrorCode.DEVICE_BUSY, SilentModeUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(SilentModeRepository.SetterErrorCode.UNSUPPORTED_ACTION, SilentModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(SilentModeRepository.SetterErrorCode.SYSTEM_ERROR, SilentModeUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    public final CameraOperationHolder context;

    public SilentModeErrorMapper(CameraOperationHolder cameraOperationHolder) {
        this.context = cameraOperationHolder;
    }
}
