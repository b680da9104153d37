/*
 * Pushes a still capture mode to the camera through the action registry reached from its
 * StillCaptureModeGetter. setStillCaptureMode looks up the set action, converts the mode through
 * StillCaptureModeGetter.reverseStillCaptureModeMap and executes the action. On success it sends a
 * STILL_CAPTURE_MODE setting event. Each failure goes to a StillCaptureModeErrorHandler with one
 * of four repository setter codes. The two static maps translate repository getter and setter
 * codes to the use-case codes of the same names.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;
import camera.actions.SetStillCaptureModeAction;
import app.backend.CameraPropRequests.CameraCommandSender;
import app.action.factories.ActionRegistry;
import results.ActionResult;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;

import java.util.Arrays;
import java.util.HashMap;

public final class StillCaptureModeSetter {

    /**
     * Gives access, through owner.controller, to the registry, which is read again on every call.
     */
    public final StillCaptureModeGetter repository;

    /**
     * Holds three pairs. The setter map below adds DEVICE_BUSY as a fourth.
     */
    public static final HashMap<StillCaptureModeRepository.GetterErrorCode, StillCaptureModeUseCase.GetterErrorCode> GETTER_ERROR_MAP =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(StillCaptureModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, StillCaptureModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(StillCaptureModeRepository.GetterErrorCode.UNSUPPORTED_ACTION, StillCaptureModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(StillCaptureModeRepository.GetterErrorCode.SYSTEM_ERROR, StillCaptureModeUseCase.GetterErrorCode.SYSTEM_ERROR)
            )
            );

    public static final HashMap<StillCaptureModeRepository.SetterErrorCode, StillCaptureModeUseCase.SetterErrorCode> SETTER_ERROR_MAP =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(StillCaptureModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, StillCaptureModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(StillCaptureModeRepository.SetterErrorCode.DEVICE_BUSY, StillCaptureModeUseCase.SetterErrorCode.DEVICE_BUSY),
                    MapUtils.newEntry(StillCaptureModeRepository.SetterErrorCode.UNSUPPORTED_ACTION, StillCaptureModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(StillCaptureModeRepository.SetterErrorCode.SYSTEM_ERROR, StillCaptureModeUseCase.SetterErrorCode.SYSTEM_ERROR)
                    )
            );

    public StillCaptureModeSetter(StillCaptureModeGetter stillCaptureModeRepository) {
        this.repository = stillCaptureModeRepository;
    }

    /**
     * Set still capture mode.
     *
     * @param stillCaptureMode still capture mode type
     */
    public final void setStillCaptureMode(CameraStillCaptureMode stillCaptureMode, ControllerHolder holder) {
        // The holder supplies both the error handler and, through holder.controller.callback, the
        // change listener.
        StillCaptureModeGetter repository = this.repository;
        StillCaptureModeErrorHandler errorHandler = new StillCaptureModeErrorHandler(holder);
        ActionRegistry registry = repository.owner.controller;
        // A null registry is reported as FAILED_COMMUNICATION_TO_CAMERA, and the method returns
        // before any camera work.
        if (registry == null) {
            errorHandler.handleSetterError(StillCaptureModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actions = Actions.SET_STILL_CAPTURE_MODE;
        SetStillCaptureModeAction action;
        // hasAction guards getAction. Without the action, the call ends as UNSUPPORTED_ACTION.
        if (registry.hasAction(actions)) {
            action = (SetStillCaptureModeAction) registry.getAction(actions);
        } else {
            action = null;
        }
        if (action == null) {
            errorHandler.handleSetterError(StillCaptureModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap modeMap = StillCaptureModeGetter.reverseStillCaptureModeMap;
        // A mode with no entry in reverseStillCaptureModeMap never reaches the camera. It falls through to
        // SYSTEM_ERROR at the end.
        if (modeMap.containsKey(stillCaptureMode)) {
            // The converted mode must be set on the action before execute runs.
            action.stillCaptureMode = (StillCaptureMode) modeMap.get(stillCaptureMode);
            if (action.execute()) {
                // Both branches return, so a listener exception never falls through to the error
                // reporting below.
                try {
                    CameraCommandSender listener = holder.controller.callback;
                    CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.STILL_CAPTURE_MODE);
                    listener.onCameraSettingSelected(event);
                    return;
                } catch (Exception e) {
                    StillCaptureModeSetAction.LOG.getClass();
                    return;
                }
            }
            // Reached only when execute returned false. For example, a camera code of 8217 ends as
            // DEVICE_BUSY, and any other carried code ends as FAILED_COMMUNICATION_TO_CAMERA.
            ActionResult result = action.getResult();
            // An ActionErrorWithCode supplies the camera's code, an ActionTimeoutError becomes -4095 and
            // anything else 8192. Neither default equals 8217, so both end as
            // FAILED_COMMUNICATION_TO_CAMERA.
            short responseCode = result instanceof ActionErrorWithCode ? ((ActionErrorWithCode) result).responseCode
                    : result instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
            StillCaptureModeGetter.logger.getClass();
            // 8217 (0x2019) is the PTP "Device Busy" response code
            errorHandler.handleSetterError(responseCode != 8217 ? StillCaptureModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    : StillCaptureModeRepository.SetterErrorCode.DEVICE_BUSY);
            // This return leaves the SYSTEM_ERROR report below to the unmapped-mode case alone.
            return;
        }
        errorHandler.handleSetterError(StillCaptureModeRepository.SetterErrorCode.SYSTEM_ERROR);
    }
}
