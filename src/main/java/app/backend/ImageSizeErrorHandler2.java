/*
 * Handles an image size setter error from the repository. It maps the repository code through
 * ImageSizeController.SETTER_ERROR_MAP to a use case code, then notifies the command sender
 * reached through the value holder with the IMAGE_SIZE item.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ImageSizeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ImageSizeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class ImageSizeErrorHandler2 {
    public final ValueHolder listener;

    public ImageSizeErrorHandler2(ValueHolder listener) {
        this.listener = listener;
    }

    public final void onImageSizeError(ImageSizeRepository.SetterErrorCode repositoryErrorCode) {
        ValueHolder holder = listener;
        // A repository code with no entry in the map yields null here.
        ImageSizeUseCase.SetterErrorCode useCaseErrorCode = (ImageSizeUseCase.SetterErrorCode) ImageSizeController.SETTER_ERROR_MAP.get(repositoryErrorCode);

        // Reaching holder.value.callback is inside the try, so a null in that chain or a throwing
        // sender ends the handler with no further effect.
        try{
            CameraCommandSender sender = holder.value.callback;
            CameraSettingItemType itemType = CameraSettingItemType.IMAGE_SIZE;
            ISetCameraSettingPropListener.ErrorCode errorCode = (ISetCameraSettingPropListener.ErrorCode) SetImageSizeTask.ERROR_CODE_MAP.get(useCaseErrorCode);

            ((CameraPropRequests.CameraCommandSender) sender).onSettingItemTapped(itemType);

        }catch (Exception e) {
            // failures while notifying the listener are ignored
        }
    }
}
