/*
 * Sets the camera's still focus metering mode by running a SET_STILL_FOCUS_METERING_MODE action.
 * The action comes from the ActionRegistry reached through the held StillFocusMeteringModeGetter.
 * Failures go to a StillFocusMeteringModeSetCallback built around the caller's StateHolder2, each
 * as a repository SetterErrorCode. On success an AF_AREA_MODEM setting event goes to that state
 * holder's settingWriter instead. The static maps translate repository error codes into use-case
 * codes for the getter and setter paths.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusMeteringModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusMeteringModeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusMeteringModeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;
import camera.actions.SetStillFocusMeteringModeAction;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class StillFocusMeteringSetter {
    /**
     * Repository getter codes mapped to use-case getter codes, one-to-one by constant name.
     */
    public static final HashMap getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(StillFocusMeteringModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, StillFocusMeteringModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(StillFocusMeteringModeRepository.GetterErrorCode.UNSUPPORTED_ACTION, StillFocusMeteringModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(StillFocusMeteringModeRepository.GetterErrorCode.SYSTEM_ERROR, StillFocusMeteringModeUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * The setter version adds DEVICE_BUSY, the code the set path reports for response 8217.
     */
    public static final HashMap setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(StillFocusMeteringModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, StillFocusMeteringModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(StillFocusMeteringModeRepository.SetterErrorCode.DEVICE_BUSY, StillFocusMeteringModeUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(StillFocusMeteringModeRepository.SetterErrorCode.UNSUPPORTED_ACTION, StillFocusMeteringModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(StillFocusMeteringModeRepository.SetterErrorCode.SYSTEM_ERROR, StillFocusMeteringModeUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    public final StillFocusMeteringModeGetter context;

    public StillFocusMeteringSetter(StillFocusMeteringModeGetter stillFocusMeteringModeGetter) {
        this.context = stillFocusMeteringModeGetter;
    }

    /**
     * Three checks run in order, and each failure reports one error and returns: no registry gives
     * FAILED_COMMUNICATION_TO_CAMERA, no action gives UNSUPPORTED_ACTION, and a mode missing from
     * cameraToSdkModes gives SYSTEM_ERROR. The action runs only after all three pass.
     */
    public final void setStillFocusMeteringMode(CameraStillFocusMeteringMode cameraStillFocusMeteringMode, StateHolder2 stateHolder2) {
        StillFocusMeteringModeSetCallback stillFocusMeteringModeSetCallback = new StillFocusMeteringModeSetCallback(stateHolder2);
        StillFocusMeteringModeGetter stillFocusMeteringModeGetter = this.context;
        ActionRegistry actionRegistry = stillFocusMeteringModeGetter.context.controller;
        // A null controller on the getter's context is treated as having no camera connection.
        if (actionRegistry == null) {
            stillFocusMeteringModeSetCallback.reportError(StillFocusMeteringModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        SetStillFocusMeteringModeAction stillFocusMeteringSetting = null;
        // has is checked before get, so an action the registry lacks stays null. The cast relies
        // on the registered action being a SetStillFocusMeteringModeAction.
        if (actionRegistry.has(Actions.SET_STILL_FOCUS_METERING_MODE)) {
            stillFocusMeteringSetting = (SetStillFocusMeteringModeAction) actionRegistry.get(Actions.SET_STILL_FOCUS_METERING_MODE);
        }
        if (stillFocusMeteringSetting == null) {
            stillFocusMeteringModeSetCallback.reportError(StillFocusMeteringModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap hashMap = StillFocusMeteringModeGetter.cameraToSdkModes;
        // Without this check, get would return null and that null would be written into the
        // action.
        if (!hashMap.containsKey(cameraStillFocusMeteringMode)) {
            stillFocusMeteringModeSetCallback.reportError(StillFocusMeteringModeRepository.SetterErrorCode.SYSTEM_ERROR);
            return;
        }
        // The action takes its argument through a field, so the field must be set before
        // runAction.
        stillFocusMeteringSetting.meteringMode = (StillFocusMeteringMode) hashMap.get(cameraStillFocusMeteringMode);
        // On success no error is reported. Any exception while building or sending the
        // AF_AREA_MODEM event, including one from a null writer, is caught and the method simply
        // returns.
        if (stillFocusMeteringSetting.runAction()) {
            try {
                CameraCommandSender cameraCommandSender = stateHolder2.state.settingWriter;
                CameraPropRequests.CameraSettingCommand settingItemEvent = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.AF_AREA_MODEM);
                cameraCommandSender.onCameraSettingSelected(settingItemEvent);
                return;
            } catch (Exception unused) {
                SetStillFocusMeteringModeTask.LOG.getClass();
                return;
            }
        }
        StillFocusMeteringModeGetter.logger.getClass();
        // The error is read only on the failure path, where the action holds the reason.
        ActionResult error = stillFocusMeteringSetting.getError();
        // Errors without a response code count as timeout (-4095) or generic failure (8192)
        short errorCode = error instanceof ActionErrorWithCode ? ((ActionErrorWithCode) error).errorCode : error instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
        // Only response code 8217 maps to DEVICE_BUSY; every other code maps to
        // FAILED_COMMUNICATION_TO_CAMERA. For example, a timeout yields -4095, which is not 8217,
        // so FAILED_COMMUNICATION_TO_CAMERA is reported.
        stillFocusMeteringModeSetCallback.reportError(errorCode != 8217 ? StillFocusMeteringModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA : StillFocusMeteringModeRepository.SetterErrorCode.DEVICE_BUSY);
    }
}
