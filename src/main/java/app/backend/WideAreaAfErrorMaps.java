/*
 * Holds two static translation tables for the wide-area AF-C2 setting, plus a ClientHolder4
 * reference. getterErrorMap maps the three repository getter codes, and setterErrorMap the four
 * setter codes, to the use-case codes of the same name. Only the setter table has DEVICE_BUSY. A
 * repository code outside these tables gets null from get.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC2Repository;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC2Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC2UseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC2UseCase;

import java.util.Arrays;
import java.util.HashMap;

public final class WideAreaAfErrorMaps {
    /**
     * Both tables are built once when the class loads. toHashMap keeps the last entry for a
     * repeated key, and each key here appears only once.
     */
    public static final HashMap getterErrorMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(WideAreaAFC2Repository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WideAreaAFC2UseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WideAreaAFC2Repository.GetterErrorCode.UNSUPPORTED_ACTION, WideAreaAFC2UseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WideAreaAFC2Repository.GetterErrorCode.SYSTEM_ERROR, WideAreaAFC2UseCase.GetterErrorCode.SYSTEM_ERROR)));
    public static final HashMap setterErrorMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(WideAreaAFC2Repository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WideAreaAFC2UseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WideAreaAFC2Repository.SetterErrorCode.DEVICE_BUSY, WideAreaAFC2UseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(WideAreaAFC2Repository.SetterErrorCode.UNSUPPORTED_ACTION, WideAreaAFC2UseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WideAreaAFC2Repository.SetterErrorCode.SYSTEM_ERROR, WideAreaAFC2UseCase.SetterErrorCode.SYSTEM_ERROR)));
    public final ClientHolder4 holder;

    public WideAreaAfErrorMaps(ClientHolder4 javaClientHolder) {
        // The holder is stored as given and not used by the static tables.
        this.holder = javaClientHolder;
    }
}
