/*
 * Sets the camera's quick still-capture mode as a prioritized task at priority 30. Running it
 * passes the stored mode to the setter, with the task itself wrapped in a ProviderHolder so the
 * result returns through that wrapper. It returns true once the setter call returns and false if
 * it throws; no listener is told about the exception here. The static table translates the four
 * use-case setter error codes into the listener error codes of the same names.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeQuickUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.backend.CameraPropRequests.CameraCommandSender;

/**
 * Sets up the Still Capture Mode Quick parameter.
 */
public final class StillCaptureModeQuickTask extends PrioritizedCallable {

    public static final TagLogger log = new TagLogger(StillCaptureModeQuickTask.class);
    /**
     * Built once at class initialization as a shared HashMap; a use-case code outside these four
     * entries looks up as null.
     */
    public static final HashMap<StillCaptureModeQuickUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode>
            errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
                    MapUtils.newEntry(StillCaptureModeQuickUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(StillCaptureModeQuickUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                    MapUtils.newEntry(StillCaptureModeQuickUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(StillCaptureModeQuickUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            }));
    public final StillCaptureModeQuickSetter setter;
    public final CameraCommandSender listener;
    public final CameraStillCaptureModeQuick mode;

    public StillCaptureModeQuickTask(StillCaptureModeQuickSetter setter,
                                     CameraCommandSender listener,
                                     CameraStillCaptureModeQuick mode) {
        this.setter = setter;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            setter.setStillCaptureModeQuick(mode, new ProviderHolder(this));
            // True means only that the request was handed over without an exception; the setting's
            // outcome comes back later through the ProviderHolder.
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
