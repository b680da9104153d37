/*
 * Forwards still-capture-mode results to the camera session's callback, after casting that
 * callback to CameraPropRequests.CameraChannel. A mode is sent as a STILL_CAPTURE_MODE setting
 * change together with its value list. An error is converted in two lookups, from the repository
 * code to the use-case code and then to the listener's code. Any exception thrown while delivering
 * either result is caught here, so it never reaches the caller.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.List;

import app.backend.CameraPropRequests.SettingValue;

public final class StillCaptureModeNotifier {
    public final CameraSessionHolder2 camera;

    /**
     * A session callback that is not a CameraChannel throws ClassCastException, which the catch
     * absorbs, so the notification is dropped.
     */
    public final void notifyStillCaptureMode(CameraStillCaptureMode mode, List value) {
        try {
            ((CameraPropRequests.CameraChannel) camera.session.callback).onCameraSettingChanged(new SettingValue(CameraSettingItemType.STILL_CAPTURE_MODE, mode, value));
        } catch (Exception e) {
            SetStillCaptureModeAction.LOG.getClass();
        }
    }

    public final void notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode errorCode) {
        // A repository code missing from GETTER_ERROR_MAP gives a null use-case code, and that
        // null is then looked up in the second map.
        StillCaptureModeUseCase.GetterErrorCode useCaseErrorCode = (StillCaptureModeUseCase.GetterErrorCode) StillCaptureModeSetter.GETTER_ERROR_MAP.get(errorCode);
        try {
            ((CameraPropRequests.CameraChannel) camera.session.callback).onSettingPropError(CameraSettingItemType.STILL_CAPTURE_MODE, (IGetCameraSettingPropListener.ErrorCode) SetStillCaptureModeAction.errorCodeMap.get(useCaseErrorCode));
        } catch (Exception e) {
            SetStillCaptureModeAction.LOG.getClass();
        }
    }

    public StillCaptureModeNotifier(CameraSessionHolder2 camera) {
        this.camera = camera;
    }
}
