/*
 * Asks the connected camera to switch its auto-capture user preset and reports the outcome. The
 * app's preset enum is mapped to the camera action's enum, written into the action, and the action
 * is then run. On success the caller gets CaptureSettings carrying the requested preset. Every
 * failure path picks an AutoCaptureSettingErrorCode, sends it with the setting type to the
 * notifier's owning presenter, and returns null.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;
import results.ActionError;
import results.ActionErrorWithCode;
import camera.autocapture.SetAutoCaptureSelectUserPresetAction;
import app.action.factories.ActionRegistry;
import capture.CaptureSettings;

public final class AutoCaptureSettingPresenter implements AutoCaptureErrorCodeMapper {
    public static final TagLogger log = new TagLogger(AutoCaptureSettingPresenter.class);
    public final CameraConnectionManager cameraSession;

    public AutoCaptureSettingPresenter(CameraConnectionManager cameraSession2) {
        this.cameraSession = cameraSession2;
    }

    public final CaptureSettings setAutoCaptureSelectUserPreset(AutoCaptureSettingType autoCaptureType, SelectUserPreset currentUserPreset, AutoCaptureSettingNotifier notifier) {
        AutoCaptureSettingErrorCode errorResult;
        // A null controller means there is no camera session, so the error is reported without
        // trying any action.
        ActionRegistry actionController = this.cameraSession.controller;
        if (actionController == null) {
            errorResult = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        } else {
            // The cast assumes the registry hands back this action type for
            // SET_AUTO_CAPTURE_SELECT_USER_PRESET, and a null result is reported as
            // UNSUPPORTED_ACTION.
            SetAutoCaptureSelectUserPresetAction action = (SetAutoCaptureSelectUserPresetAction) actionController.getAction(Actions.SET_AUTO_CAPTURE_SELECT_USER_PRESET);
            if (action == null) {
                errorResult = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                log.getClass();
            } else {
                AutoCaptureSelectUserPreset selectedPreset;
                // Presets 1 to 5 map one to one by name. Any other constant leaves selectedPreset
                // null and is reported as INVALID_PARAMETER before the camera is contacted.
                switch (currentUserPreset) {
                    case USER_PRESET_1:
                        selectedPreset = AutoCaptureSelectUserPreset.USER_PRESET_1;
                        break;
                    case USER_PRESET_2:
                        selectedPreset = AutoCaptureSelectUserPreset.USER_PRESET_2;
                        break;
                    case USER_PRESET_3:
                        selectedPreset = AutoCaptureSelectUserPreset.USER_PRESET_3;
                        break;
                    case USER_PRESET_4:
                        selectedPreset = AutoCaptureSelectUserPreset.USER_PRESET_4;
                        break;
                    case USER_PRESET_5:
                        selectedPreset = AutoCaptureSelectUserPreset.USER_PRESET_5;
                        break;
                    default:
                        selectedPreset = null;
                        break;
                }
                if (selectedPreset == null) {
                    errorResult = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                    log.getClass();
                } else {
                    // The value must be set before isSuccess, which runs the action.
                    action.selectUserPreset = selectedPreset;
                    if (action.isSuccess()) {
                        // The returned settings hold the app-side preset that was asked for, not a
                        // value read back from the camera.
                        CaptureSettings captureSettings = new CaptureSettings();
                        captureSettings.userPreset = currentUserPreset;
                        return captureSettings;
                    }
                    // On failure the kind of error decides the code: a camera response code is
                    // translated by toAutoCaptureErrorCode, and any other error kind becomes
                    // SYSTEM_ERROR.
                    ActionError actionResult = action.getResult();
                    if (actionResult instanceof ActionErrorWithCode) {
                        short responseCode = ((ActionErrorWithCode) actionResult).code;
                        log.getClass();
                        errorResult = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(responseCode);
                    } else {
                        errorResult = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    }
                }
            }
        }
        // This line is reached only on failure. The null return tells the caller no settings were
        // applied, while the detail travels through the notifier.
        notifier.owner.presenter.onAutoCaptureSettingError(autoCaptureType, errorResult);
        return null;
    }
}
