/*
 * Holds two static lookup tables that translate ISO auto control repository error codes into the
 * use-case codes of the same name, one for reads and one for writes; an instance only keeps a
 * reference to its IsoAutoControlHelper.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.IsoAutoControlUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.IsoAutoControlUseCase;

import java.util.Arrays;
import java.util.HashMap;

public final class IsoAutoControlErrorMaps {
    public final IsoAutoControlHelper parent;
    /**
     * Getter errors: three codes map across by name. A code without an entry makes HashMap.get
     * return null, so callers must expect null.
     */
    public static final HashMap<IsoAutoControlRepository.GetterErrorCode, IsoAutoControlUseCase.GetterErrorCode> getterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(IsoAutoControlRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IsoAutoControlUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(IsoAutoControlRepository.GetterErrorCode.UNSUPPORTED_ACTION, IsoAutoControlUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(IsoAutoControlRepository.GetterErrorCode.SYSTEM_ERROR, IsoAutoControlUseCase.GetterErrorCode.SYSTEM_ERROR)));
    /**
     * Setter errors add DEVICE_BUSY, which appears only on the write side, to the same three
     * codes.
     */
    public static final HashMap<IsoAutoControlRepository.SetterErrorCode, IsoAutoControlUseCase.SetterErrorCode> setterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(IsoAutoControlRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IsoAutoControlUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(IsoAutoControlRepository.SetterErrorCode.DEVICE_BUSY, IsoAutoControlUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(IsoAutoControlRepository.SetterErrorCode.UNSUPPORTED_ACTION, IsoAutoControlUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(IsoAutoControlRepository.SetterErrorCode.SYSTEM_ERROR, IsoAutoControlUseCase.SetterErrorCode.SYSTEM_ERROR)));

    public IsoAutoControlErrorMaps(IsoAutoControlHelper isoAutoControlHelper) {
        this.parent = isoAutoControlHelper;
    }
}
