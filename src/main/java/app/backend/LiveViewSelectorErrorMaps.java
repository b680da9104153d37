/*
 * Provides static tables that convert live-view selector error codes from the repository enums to
 * the use-case enums of the same names, one table for getter errors and one for setter errors.
 * Instances only store the LiveViewSelectorReader given to the constructor.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewSelectorRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewSelectorUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewSelectorUseCase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class LiveViewSelectorErrorMaps {
    /**
     * Three getter entries; a repository code outside them looks up to null.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(LiveViewSelectorRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
            LiveViewSelectorUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(LiveViewSelectorRepository.GetterErrorCode.UNSUPPORTED_ACTION,
            LiveViewSelectorUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(LiveViewSelectorRepository.GetterErrorCode.SYSTEM_ERROR,
            LiveViewSelectorUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * Setter codes must be looked up here, not in errorCodeMap, whose keys are getter enum
     * constants. This table has four entries, and DEVICE_BUSY appears only here.
     */
    public static final HashMap setterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(LiveViewSelectorRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
            LiveViewSelectorUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(LiveViewSelectorRepository.SetterErrorCode.DEVICE_BUSY,
            LiveViewSelectorUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(LiveViewSelectorRepository.SetterErrorCode.UNSUPPORTED_ACTION,
            LiveViewSelectorUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(LiveViewSelectorRepository.SetterErrorCode.SYSTEM_ERROR,
            LiveViewSelectorUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    public final LiveViewSelectorReader owner;

    public LiveViewSelectorErrorMaps(LiveViewSelectorReader selector) {
        this.owner = selector;
    }
}
