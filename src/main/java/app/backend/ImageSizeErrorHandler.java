/*
 * Turns an image-size getter error from the repository into a listener notification. It maps the
 * repository code to a use-case code, then maps that to the listener's code, and delivers it to
 * the owner's service listener as an IMAGE_SIZE setting error.
 */
package app.backend;

import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ImageSizeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ImageSizeUseCase;


public final class ImageSizeErrorHandler {
    public final ServiceHolder5 owner;

    public ImageSizeErrorHandler(ServiceHolder5 owner) {
        this.owner = owner;
    }

    public final void onImageSizeError(ImageSizeRepository.GetterErrorCode errorCode) {
        ServiceHolder5 service = this.owner;
        // The first map's result is cast outside the try. If that map holds a value of another
        // type, the ClassCastException reaches the caller instead of being swallowed like failures
        // inside the try.
        ImageSizeUseCase.GetterErrorCode useErrCode = (ImageSizeUseCase.GetterErrorCode) ImageSizeController.GETTER_ERROR_MAP.get(errorCode);
        // A controller that is not a CameraChannel throws ClassCastException, which this
        // catch also swallows.
        try {
            ((CameraPropRequests.CameraChannel) service.service.listener).onSettingPropError(
                    CameraSettingItemType.IMAGE_SIZE,
                    (IGetCameraSettingPropListener.ErrorCode) GetImageSizeTask.ERROR_CODE_MAP.get(useErrCode)
            );
        } catch (Exception ex) {
            // failures while notifying the listener are ignored
        }
    }
}
