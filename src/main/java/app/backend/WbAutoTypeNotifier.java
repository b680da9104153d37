/*
 * Forwards white-balance auto type results to the CameraChannel of the holder's upload queue. A
 * new value becomes a WB_AUTO_TYPE SettingValue, and a getter error is translated to the
 * listener's error code. Any exception while reaching the channel is logged and swallowed, so
 * neither method throws.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbAutoTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbAutoTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.List;

import app.backend.CameraPropRequests.CameraChannel;
import app.backend.CameraPropRequests.SettingValue;

public final class WbAutoTypeNotifier {
    public final UploadQueueHolder holder;

    /**
     * list is passed unchanged into the SettingValue alongside the type.
     */
    public void onWbAutoTypeChanged(CameraWbAutoType cameraWbAutoType, List list) {
        UploadQueueHolder holder = this.holder;
        try {
            CameraChannel channel = holder.uploadQueue.channel;
            SettingValue settingValue = new SettingValue(CameraSettingItemType.WB_AUTO_TYPE, cameraWbAutoType, list);
            channel.onCameraSettingChanged(settingValue);
        } catch (Exception unused) {
            SetWbAutoTypeTask.log.getClass();
        }
    }

    public void onWbAutoTypeError(WbAutoTypeRepository.GetterErrorCode errorCode) {
        UploadQueueHolder holder = this.holder;
        // The error code goes through two lookups: repository code to use-case code through
        // WbAutoTypeSetter.getterErrorMap, then use-case code to listener code through
        // SetWbAutoTypeTask.ERROR_CODE_MAP.
        WbAutoTypeUseCase.GetterErrorCode useCaseErrorCode = (WbAutoTypeUseCase.GetterErrorCode) WbAutoTypeSetter.getterErrorMap.get(errorCode);
        try {
            CameraChannel channel = holder.uploadQueue.channel;
            CameraSettingItemType cameraSettingItemType = CameraSettingItemType.WB_AUTO_TYPE;
            IGetCameraSettingPropListener.ErrorCode listenerErrorCode = SetWbAutoTypeTask.ERROR_CODE_MAP.get(useCaseErrorCode);
            // The item type tells the channel which setting failed.
            channel.onSettingPropError(cameraSettingItemType, listenerErrorCode);
        } catch (Exception unused) {
            SetWbAutoTypeTask.log.getClass();
        }
    }

    public WbAutoTypeNotifier(UploadQueueHolder uploadQueueHolder) {
        this.holder = uploadQueueHolder;
    }
}
