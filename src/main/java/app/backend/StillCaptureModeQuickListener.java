/*
 * Both methods cast the owner's task callback to CameraChannel and tag what they send as
 * STILL_CAPTURE_MODE_QUICK.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeQuickRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeQuickUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import app.backend.CameraPropRequests.SettingValue;

/**
 * Forwards the quick still capture mode, or a getter error, to the owning task's listener as a
 * CameraChannel.
 */
public final class StillCaptureModeQuickListener {
    public final SetStillCaptureModeQuickCallback owner;

    /**
     * Error codes go through two lookups: from repository code to use-case code via
     * StillCaptureModeQuickSetter.GETTER_ERROR_CODES, then to listener code via
     * SetStillCaptureModeQuickAction.errorCodeMap. A code missing from either map arrives as null.
     */
    public final void reportQuickGetError(final StillCaptureModeQuickRepository.GetterErrorCode getterErrorCode) {
        final StillCaptureModeQuickUseCase.GetterErrorCode imageErrorCode =
                (StillCaptureModeQuickUseCase.GetterErrorCode) StillCaptureModeQuickSetter.GETTER_ERROR_CODES.get(getterErrorCode);
        // Any exception from the cast or the listener call is caught here and not rethrown, so the
        // caller never sees a failed delivery.
        try {
            ((CameraPropRequests.CameraChannel) this.owner.task.callback).onSettingPropError(
                    CameraSettingItemType.STILL_CAPTURE_MODE_QUICK,
                    (IGetCameraSettingPropListener.ErrorCode)
                            SetStillCaptureModeQuickAction.errorCodeMap.get(imageErrorCode));
        } catch (Exception e) {
            SetStillCaptureModeQuickAction.logger.getClass();
        }
    }

    public final void pushStillCaptureModeQuick(final CameraStillCaptureModeQuick value) {
        // The value is wrapped in a SettingValue and sent through onCameraSettingChanged;
        // exceptions are caught in the same way as in reportQuickGetError.
        try {
            ((CameraPropRequests.CameraChannel) this.owner.task.callback).onCameraSettingChanged(
                    new SettingValue(
                            CameraSettingItemType.STILL_CAPTURE_MODE_QUICK, value));
        } catch (Exception e) {
            SetStillCaptureModeQuickAction.logger.getClass();
        }

    }

    public StillCaptureModeQuickListener(final SetStillCaptureModeQuickCallback stillCaptureModeQuickOwner) {
        this.owner = stillCaptureModeQuickOwner;
    }
}
