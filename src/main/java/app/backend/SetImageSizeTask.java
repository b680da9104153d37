/*
 * Queued task, at priority 30, that passes the image size fixed at construction to the
 * controller's set call, together with a ValueHolder wrapping the task itself. call gives TRUE
 * when set returns normally and FALSE when it throws. ERROR_CODE_MAP is the static table that
 * turns use-case setter codes into listener codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ImageSizeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Queued task that asks the controller to set the image size given at construction. Failures reach
 * the callback through ImageSizeErrorHandler2, which reads this task from its ValueHolder.
 */
public final class SetImageSizeTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(SetImageSizeTask.class);
    /**
     * Four entries, each mapping a use-case setter code to the listener code of the same name; get
     * on any other code returns null.
     */
    public static final HashMap<ImageSizeUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ImageSizeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ImageSizeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(ImageSizeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ImageSizeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    public final ImageSizeController camera;
    public final CameraPropRequests.CameraCommandSender callback;
    public final CameraImageSize imageSize;

    public SetImageSizeTask(ImageSizeController camera, CameraPropRequests.CameraCommandSender callback, CameraImageSize imageSize) {
        this.camera = camera;
        this.callback = callback;
        this.imageSize = imageSize;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Boolean call() {
        try {
            // The ValueHolder carries this task, so code reached from set can get back to callback
            // and imageSize.
            this.camera.set(this.imageSize, new ValueHolder(this));
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            // An exception thrown by set ends here as FALSE; nothing is sent to callback on this
            // path.
            return Boolean.FALSE;
        }
    }
}
