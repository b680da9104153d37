/*
 * Forwards F_NUMBER getter results for the holder in owner to the camera channel at
 * owner.delegate.cameraListener. A change arrives as the new aperture plus the supported values
 * and is wrapped in a SettingValue. An error arrives as a repository code that is translated
 * twice, through FNumberController.getterErrorCodes and then SettingPropTask.errorCodeMap, before
 * onSettingPropError is called. Both methods read the channel at call time.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.FNumberRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.FNumberUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.HashMap;

public final class FNumberCameraCallback {
    public final ControllerHolder2 owner;

    public FNumberCameraCallback(ControllerHolder2 controller) {
        this.owner = controller;
    }

    /**
     * Any exception from the listener is dropped, including ClassCastException when the channel is
     * not a CameraChannel.
     */
    public final void onFNumberChanged(int aperture, int[] supportedValues) {
        ControllerHolder2 holder = this.owner;
        try {
            CameraPropRequests.CameraChannel channel = holder.delegate.cameraListener;
            CameraSettingItemType type = CameraSettingItemType.F_NUMBER;
            // supportedValues is passed on as given, with no check here, so a null or empty array
            // reaches the listener unchanged.
            CameraPropRequests.SettingValue setting = new CameraPropRequests.SettingValue(type, aperture, supportedValues);
            ((CameraPropRequests.CameraChannel) channel).onCameraSettingChanged(setting);
        } catch (Exception e) {
            SettingPropTask.LOGGER.getClass();
        }
    }

    public final void onFNumberError(FNumberRepository.GetterErrorCode errorCode) {
        ControllerHolder2 holder = this.owner;
        HashMap errorMap = FNumberController.getterErrorCodes;
        // Runs outside the try, so an unmapped code gives null, and that null becomes the key of
        // the second lookup inside the try.
        FNumberUseCase.GetterErrorCode origin = (FNumberUseCase.GetterErrorCode) errorMap.get(errorCode);
        try {
            CameraPropRequests.CameraChannel channel = holder.delegate.cameraListener;
            CameraSettingItemType type = CameraSettingItemType.F_NUMBER;
            HashMap map = SettingPropTask.errorCodeMap;
            // The listener receives whatever this lookup returns, which is null when origin has no
            // entry.
            IGetCameraSettingPropListener.ErrorCode error = (IGetCameraSettingPropListener.ErrorCode) map.get(origin);
            ((CameraPropRequests.CameraChannel) channel).onSettingPropError(type, error);
        } catch (Exception e) {
            SettingPropTask.LOGGER.getClass();
        }
    }
}
