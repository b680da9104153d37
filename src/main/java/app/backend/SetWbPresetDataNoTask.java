/*
 * Sets the camera's white-balance preset data number as a prioritized task. A static table maps
 * four use-case setter error codes to the ErrorCode the listener uses. call() passes the stored
 * value to the presenter together with a ConfigHolder wrapping this task.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbPresetDataNoUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SetWbPresetDataNoTask extends PrioritizedCallable {

    public static final Logger2 LOGGER = new Logger2(SetWbPresetDataNoTask.class);
    /**
     * Built once in the static block from four entries. HashMap.get returns null for any setter
     * code outside those four.
     */
    public static final HashMap<WbPresetDataNoUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> ERROR_CODE_MAP;

    static {
        List<Map.Entry<WbPresetDataNoUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode>> list = new ArrayList<>();
        list.add(MapUtils.newEntry(WbPresetDataNoUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA));
        list.add(MapUtils.newEntry(WbPresetDataNoUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY));
        list.add(MapUtils.newEntry(WbPresetDataNoUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION));
        list.add(MapUtils.newEntry(WbPresetDataNoUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR));
        ERROR_CODE_MAP = MapUtils.toHashMap(list);
    }

    public final WbPresetDataNoPresenter useCase;
    public final CameraPropRequests.CameraCommandSender callback;
    public final CameraWbPresetDataNo wbPresetDataNo;

    public SetWbPresetDataNoTask(WbPresetDataNoPresenter useCase, CameraPropRequests.CameraCommandSender callback, CameraWbPresetDataNo wbPresetDataNo) {
        this.useCase = useCase;
        this.callback = callback;
        this.wbPresetDataNo = wbPresetDataNo;
    }

    @Override
    public final int getPriority() {
        // Priority 30, compared with 20 for the card-info task.
        return 30;
    }

    @Override
    public final Object call() {
        boolean result;
        try {
            useCase.setWbPresetDataNo(wbPresetDataNo, new ConfigHolder(this));
            // true only records that setWbPresetDataNo returned without throwing.
            result = true;
        } catch (Exception e) {
            LOGGER.getClass();
            // Unlike the card-info task, a throw here notifies no callback; the task only returns
            // false.
            result = false;
        }
        return result;
    }
}
