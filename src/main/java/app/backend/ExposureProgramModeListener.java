/*
 * Delivers exposure program mode results to the camera channel of the owner's device. A read value
 * goes out as a setting change tagged EXPOSURE_PROGRAM_MODE, and a read failure goes out as a
 * setting error for that item. A failure code is translated twice before the channel sees it:
 * first from the repository code to the use-case code, then to the listener code. Exceptions from
 * the channel side are caught and dropped.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;


public final class ExposureProgramModeListener {

    /**
     * Holder whose device's callback is read afresh on each call, so both methods reach whichever
     * channel the device holds at that moment.
     */
    public final DeviceHolder2 owner;

    public ExposureProgramModeListener(DeviceHolder2 deviceHolder2) {
        super();
        this.owner = deviceHolder2;
    }

    public final void setExposureProgramMode(CameraExposureProgramMode cameraExposureProgramMode) {
        try {
            // The channel is cast to CameraChannel. A channel of another type throws, and
            // the catch swallows that.
            CameraPropRequests.CameraChannel cameraChannel = this.owner.device.callback;
            CameraPropRequests.SettingValue settingValue = new CameraPropRequests.SettingValue(
                    CameraSettingItemType.EXPOSURE_PROGRAM_MODE, cameraExposureProgramMode);
            ((CameraPropRequests.CameraChannel) cameraChannel).onCameraSettingChanged(settingValue);
        } catch (Exception e) {
            // Failures are not passed on to the caller.
        }
    }

    public final void notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode
                                              exposureProgramModeRepository$GetterErrorCode) {
        // This lookup runs before the try, so anything it throws reaches the caller, unlike
        // failures in the channel call below.
        ExposureProgramModeUseCase.GetterErrorCode useCaseErrorCode =
                (ExposureProgramModeUseCase.GetterErrorCode) ExposureProgramModeErrorMapper.getterErrorMap.get(
                        exposureProgramModeRepository$GetterErrorCode);
        try {
            CameraPropRequests.CameraChannel cameraChannel = this.owner.device.callback;
            CameraSettingItemType cameraSettingItemType =
                    CameraSettingItemType.EXPOSURE_PROGRAM_MODE;
            // This is the second step: the use-case code is translated again, into the listener's
            // ErrorCode that the channel receives along with the EXPOSURE_PROGRAM_MODE item type.
            IGetCameraSettingPropListener.ErrorCode listenerErrorCode =
                    (IGetCameraSettingPropListener.ErrorCode) GetExposureProgramModeTask.errorCodeMap.get(
                            useCaseErrorCode);
            ((CameraPropRequests.CameraChannel) cameraChannel).onSettingPropError(
                    cameraSettingItemType,
                    listenerErrorCode);
        } catch (Exception e) {
            // Failures are not passed on to the caller.
        }
    }
}
