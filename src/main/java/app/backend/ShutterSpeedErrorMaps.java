/*
 * Translates shutter-speed error codes from the repository layer to the use-case layer through two
 * static maps built once at class load, and keeps a ShutterSpeedController reference.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ShutterSpeedUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ShutterSpeedUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ShutterSpeedErrorMaps {
    /**
     * Getter errors map name for name in three entries; there is no DEVICE_BUSY entry, so any
     * repository getter code without an entry yields null from get.
     */
    public static final HashMap getterErrorCodes = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(ShutterSpeedRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ShutterSpeedUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ShutterSpeedRepository.GetterErrorCode.UNSUPPORTED_ACTION, ShutterSpeedUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ShutterSpeedRepository.GetterErrorCode.SYSTEM_ERROR, ShutterSpeedUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * Setter errors map name for name in four entries, including DEVICE_BUSY. Both maps are raw
     * HashMaps, so callers must cast the value they look up.
     */
    public static final HashMap setterErrorCodes = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(ShutterSpeedRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ShutterSpeedUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ShutterSpeedRepository.SetterErrorCode.DEVICE_BUSY, ShutterSpeedUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(ShutterSpeedRepository.SetterErrorCode.UNSUPPORTED_ACTION, ShutterSpeedUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ShutterSpeedRepository.SetterErrorCode.SYSTEM_ERROR, ShutterSpeedUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    public final ShutterSpeedController repository;

    public ShutterSpeedErrorMaps(ShutterSpeedController repository) {
        this.repository = repository;
    }
}
