/*
 * Keeps two static lookup tables from exposure-program-mode repository error codes to use-case
 * error codes, plus two collaborators fixed by the constructor. The getter table has three pairs
 * and the setter table has four, and each code maps to the use-case code of the same name. Only
 * the setter side has DEVICE_BUSY. The class declares no methods, so callers do every lookup and
 * every use of the fields.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ExposureProgramModeErrorMapper {
    /**
     * Holds the SetProgramModeAction given to the constructor.
     */
    public final SetProgramModeAction repository;
    /**
     * Holds the ShutterSpeedController given to the constructor.
     */
    public final ShutterSpeedController useCase;
    /**
     * HashMap.get returns null for any key outside these three pairs, so a caller must handle a
     * code that has no translation.
     */
    public static final HashMap<ExposureProgramModeRepository.GetterErrorCode, ExposureProgramModeUseCase.GetterErrorCode> getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(ExposureProgramModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ExposureProgramModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ExposureProgramModeRepository.GetterErrorCode.UNSUPPORTED_ACTION, ExposureProgramModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ExposureProgramModeRepository.GetterErrorCode.SYSTEM_ERROR, ExposureProgramModeUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * Setter codes follow the same scheme, so for example repository DEVICE_BUSY looks up to
     * use-case DEVICE_BUSY.
     */
    public static final HashMap<ExposureProgramModeRepository.SetterErrorCode, ExposureProgramModeUseCase.SetterErrorCode> setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(ExposureProgramModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ExposureProgramModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ExposureProgramModeRepository.SetterErrorCode.DEVICE_BUSY, ExposureProgramModeUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(ExposureProgramModeRepository.SetterErrorCode.UNSUPPORTED_ACTION, ExposureProgramModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ExposureProgramModeRepository.SetterErrorCode.SYSTEM_ERROR, ExposureProgramModeUseCase.SetterErrorCode.SYSTEM_ERROR)}));

    public ExposureProgramModeErrorMapper(SetProgramModeAction setProgramModeAction, ShutterSpeedController shutterSpeedController) {
        this.repository = setProgramModeAction;
        this.useCase = shutterSpeedController;
    }

}
