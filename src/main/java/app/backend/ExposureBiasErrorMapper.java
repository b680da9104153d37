/*
 * Translates exposure bias compensation error codes from the repository enums to the use-case
 * enums. It uses two static lookup maps, one for getter errors and one for setter errors, and
 * keeps the fetcher it is constructed with.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureBiasCompensationUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ExposureBiasErrorMapper {

    /**
     * Keys are repository GetterErrorCode values and values are the use-case GetterErrorCode of
     * the same name. A code that isn't listed gets null from get.
     */
    public static final HashMap GETTER_ERROR_MAP;
    /**
     * Setter counterpart with four entries: it has DEVICE_BUSY, which the getter map lacks.
     */
    public static final HashMap SETTER_ERROR_MAP;
    public final ExposureBiasCompensationFetcher repository;

    static {
        // Both maps are built once, when the class loads, from fixed entry lists, so they are
        // filled before any instance exists.
        HashMap getter_map = MapUtils.toHashMap(
                Arrays.asList(new Map.Entry[]{
                        MapUtils.newEntry(ExposureBiasCompensationRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                                ExposureBiasCompensationUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                        MapUtils.newEntry(ExposureBiasCompensationRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                                ExposureBiasCompensationUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                        MapUtils.newEntry(ExposureBiasCompensationRepository.GetterErrorCode.SYSTEM_ERROR,
                                ExposureBiasCompensationUseCase.GetterErrorCode.SYSTEM_ERROR)
                })
        );
        GETTER_ERROR_MAP = getter_map;
        HashMap setter_map = MapUtils.toHashMap(
                Arrays.asList(new Map.Entry[]{
                        MapUtils.newEntry(ExposureBiasCompensationRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                                ExposureBiasCompensationUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                        MapUtils.newEntry(ExposureBiasCompensationRepository.SetterErrorCode.DEVICE_BUSY,
                                ExposureBiasCompensationUseCase.SetterErrorCode.DEVICE_BUSY),
                        MapUtils.newEntry(ExposureBiasCompensationRepository.SetterErrorCode.UNSUPPORTED_ACTION,
                                ExposureBiasCompensationUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
                        MapUtils.newEntry(ExposureBiasCompensationRepository.SetterErrorCode.SYSTEM_ERROR,
                                ExposureBiasCompensationUseCase.SetterErrorCode.SYSTEM_ERROR)
                })
        );
        SETTER_ERROR_MAP = setter_map;
    }

    public ExposureBiasErrorMapper(ExposureBiasCompensationFetcher repository) {
        this.repository = repository;
    }
}
