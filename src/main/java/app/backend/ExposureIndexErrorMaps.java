/*
 * Holds two static lookup tables that translate ISO sensitivity error codes from the repository
 * layer into the use-case layer, one for reads and one for writes. Each table is built once at
 * class initialisation from MapUtils entries. Callers look up a repository code and receive the
 * use-case code of the same name. Each table has three entries, and a code without an entry, or
 * null, makes HashMap.get return null.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureIndexExRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureIndexExUseCase;

import java.util.Arrays;
import java.util.HashMap;

/**
 * ISO感度取得・設定エラーマッピング
 */
public final class ExposureIndexErrorMaps {
    /**
     * Set by the constructor; the static tables do not depend on it.
     */
    public final IsoReadAction owner;

    public ExposureIndexErrorMaps(IsoReadAction owner) {
        this.owner = owner;
    }

    // Repository取得エラー→UseCase取得エラーマッピング
    public static final HashMap<ExposureIndexExRepository.GetterErrorCode, ExposureIndexExUseCase.GetterErrorCode> getterErrorMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(ExposureIndexExRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ExposureIndexExUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ExposureIndexExRepository.GetterErrorCode.UNSUPPORTED_ACTION, ExposureIndexExUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ExposureIndexExRepository.GetterErrorCode.SYSTEM_ERROR, ExposureIndexExUseCase.GetterErrorCode.SYSTEM_ERROR)
    ));

    // Repository設定エラー→UseCase設定エラーマッピング
    public static final HashMap<ExposureIndexExRepository.SetterErrorCode, ExposureIndexExUseCase.SetterErrorCode> setterErrorMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(ExposureIndexExRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ExposureIndexExUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ExposureIndexExRepository.SetterErrorCode.UNSUPPORTED_ACTION, ExposureIndexExUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ExposureIndexExRepository.SetterErrorCode.SYSTEM_ERROR, ExposureIndexExUseCase.SetterErrorCode.SYSTEM_ERROR)
    ));
}
