/*
 * Holds two static tables that translate WideAreaAFC1Repository error codes to the
 * WideAreaAFC1UseCase codes of the same name, one for getters and one for setters, plus a
 * ClientHolder2 reference set at construction.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC1Repository;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC1Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC1UseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC1UseCase;

import java.util.Arrays;
import java.util.HashMap;

// ================================================================
//  エラーコードマッピング (WideAreaAFC1Repository → WideAreaAFC1UseCase)
// ================================================================

public final class WideAreaAfcErrorMapper {

    /**
     * Three getter entries: FAILED_COMMUNICATION_TO_CAMERA, UNSUPPORTED_ACTION and SYSTEM_ERROR.
     * Unlike the setter table, it has no DEVICE_BUSY entry, so get with any key outside these
     * three returns null. Callers must cast the raw value to WideAreaAFC1UseCase.GetterErrorCode.
     */
    public static final HashMap GETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(WideAreaAFC1Repository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WideAreaAFC1UseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WideAreaAFC1Repository.GetterErrorCode.UNSUPPORTED_ACTION, WideAreaAFC1UseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WideAreaAFC1Repository.GetterErrorCode.SYSTEM_ERROR, WideAreaAFC1UseCase.GetterErrorCode.SYSTEM_ERROR)
    ));

    /**
     * Four setter entries, adding DEVICE_BUSY to the three getter codes. Values likewise need a
     * cast to WideAreaAFC1UseCase.SetterErrorCode.
     */
    public static final HashMap SETTER_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(WideAreaAFC1Repository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WideAreaAFC1UseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WideAreaAFC1Repository.SetterErrorCode.DEVICE_BUSY, WideAreaAFC1UseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(WideAreaAFC1Repository.SetterErrorCode.UNSUPPORTED_ACTION, WideAreaAFC1UseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WideAreaAFC1Repository.SetterErrorCode.SYSTEM_ERROR, WideAreaAFC1UseCase.SetterErrorCode.SYSTEM_ERROR)
    ));

    public final ClientHolder2 repository;

    public WideAreaAfcErrorMapper(ClientHolder2 repository) {
        this.repository   = repository;
    }

}
