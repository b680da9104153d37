/*
 * Sets the camera's still focus mode through the service's action registry and reports failures
 * through a StillFocusModeErrorHandler built from the caller's session holder. Each request is
 * checked in order: a registry is present, a non-null SET_STILL_FOCUS_MODE action exists, and the
 * mode is known. Each failed check produces its own setter error. After a successful execute, the
 * session listener receives a CameraSettingCommand for STILL_FOCUS_MODE. After a failed execute,
 * the action result is reduced to a numeric code that selects DEVICE_BUSY or
 * FAILED_COMMUNICATION_TO_CAMERA.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusModeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusModeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;

import app.action.factories.ActionRegistry;
import camera.actions.SetStillFocusModeAction;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import app.backend.CameraPropRequests.CameraSettingCommand;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StillFocusModeController {
    /**
     * Supplies the service whose registry is used for each request.
     */
    public final GetStillFocusModeTask controller;

    /**
     * Three getter pairs, each code mapped to the use-case code of the same name; get returns null
     * for any other key.
     */
    public static final HashMap<StillFocusModeRepository.GetterErrorCode, StillFocusModeUseCase.GetterErrorCode> getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(StillFocusModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, StillFocusModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(StillFocusModeRepository.GetterErrorCode.UNSUPPORTED_ACTION, StillFocusModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(StillFocusModeRepository.GetterErrorCode.SYSTEM_ERROR, StillFocusModeUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * Four setter pairs under the same naming rule; DEVICE_BUSY exists only on the setter side.
     */
    public static final HashMap<StillFocusModeRepository.SetterErrorCode, StillFocusModeUseCase.SetterErrorCode> setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(StillFocusModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, StillFocusModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(StillFocusModeRepository.SetterErrorCode.DEVICE_BUSY, StillFocusModeUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(StillFocusModeRepository.SetterErrorCode.UNSUPPORTED_ACTION, StillFocusModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(StillFocusModeRepository.SetterErrorCode.SYSTEM_ERROR, StillFocusModeUseCase.SetterErrorCode.SYSTEM_ERROR)}));

    public StillFocusModeController(GetStillFocusModeTask getStillFocusModeTask) {
        this.controller = getStillFocusModeTask;
    }

    /**
     * Each path ends with exactly one setter error, except a successful execute, which ends with a
     * listener notification attempt instead.
     */
    public final void setStillFocusMode(CameraStillFocusMode cameraStillFocusMode, SessionHolder2 sessionHolder) {
        int errorCode;
        GetStillFocusModeTask session = this.controller;
        // Built on every call from the caller's session holder, and every error below is reported
        // through it.
        StillFocusModeErrorHandler errorHandler = new StillFocusModeErrorHandler(sessionHolder);
        ActionRegistry actionRegistry = session.service.controller;
        // A null registry is reported as FAILED_COMMUNICATION_TO_CAMERA before any action lookup.
        if (actionRegistry == null) {
            errorHandler.onSetterError(StillFocusModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        SetStillFocusModeAction action;
        if (actionRegistry.hasAction(Actions.SET_STILL_FOCUS_MODE)) {
            action = (SetStillFocusModeAction) actionRegistry.getAction(Actions.SET_STILL_FOCUS_MODE);

            // An action that is registered but looks up as null counts as unsupported, the same as
            // an unregistered one.
            if (action == null) {
                errorHandler.onSetterError(StillFocusModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
                return;
            }
            // A mode missing from CAMERA_TO_MODE_MAP yields SYSTEM_ERROR without executing the
            // action.
            if (GetStillFocusModeTask.CAMERA_TO_MODE_MAP.containsKey(cameraStillFocusMode)) {
                // The mapped mode must be stored on the action before execute runs.
                action.stillFocusMode = (StillFocusMode) GetStillFocusModeTask.CAMERA_TO_MODE_MAP.get(cameraStillFocusMode);
                if (action.execute()) {
                    try {
                        // The listener must be a CameraCommandSender. A cast failure, or any
                        // other exception while notifying, is only logged, and no setter error is
                        // raised.
                        CameraPropRequests.CameraCommandSender settingListener = sessionHolder.session.listener;
                        CameraSettingCommand command = new CameraSettingCommand(CameraSettingItemType.STILL_FOCUS_MODE);
                        ((CameraPropRequests.CameraCommandSender) settingListener).onCameraSettingSelected(command);
                        return;
                    } catch (Exception unused) {
                        StillFocusModeLogger.LOG.getClass();
                        return;
                    }
                }
                // Reached only when execute returns false; the result decides the numeric code.
                ActionResult result = action.getResult();
                if (result instanceof ActionErrorWithCode) {
                    // An error that carries a response code passes it through, so only this branch
                    // can produce 8217 and therefore DEVICE_BUSY.
                    errorCode = ((ActionErrorWithCode) result).responseCode;
                } else {
                    if (result instanceof ActionTimeoutError) {
                        // A timeout becomes -4095 and any other result becomes 8192.
                        errorCode = (short) -4095;
                    } else {
                        errorCode = (short) 8192;
                    }
                }

                GetStillFocusModeTask.LOGGER2.getClass();
                // Response code 8217 is reported as a busy device.
                if (errorCode == 8217) {
                    errorHandler.onSetterError(StillFocusModeRepository.SetterErrorCode.DEVICE_BUSY);
                    return;
                } else {
                    // Every code other than 8217, including the timeout and fallback values, is
                    // reported as a communication failure.
                    errorHandler.onSetterError(StillFocusModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    return;
                }
            } else {
                errorHandler.onSetterError(StillFocusModeRepository.SetterErrorCode.SYSTEM_ERROR);
                return;
            }
        } else {

            // A registry without SET_STILL_FOCUS_MODE is reported as UNSUPPORTED_ACTION.
            errorHandler.onSetterError(StillFocusModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
        }
    }
}
