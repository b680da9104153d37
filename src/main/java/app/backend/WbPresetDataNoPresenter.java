/*
 * Sets the camera's white-balance preset data number and reports the result. The app value is
 * looked up in WbPresetDataNoReader.cameraToWbPresetMap, stored on the SetWbPresetDataNoAction,
 * and the action is run. Success notifies the request's callback with a WB_PRESET_DATA_NO command.
 * Each failure goes to a WbPresetErrorHandler as a repository setter error code. The two static
 * maps pair repository error codes with use-case codes of the same name.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbPresetDataNoRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbPresetDataNoRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbPresetDataNoUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbPresetDataNoUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;
import results.ActionError;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import app.action.factories.ActionRegistry;
import camera.actions.SetWbPresetDataNoAction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WbPresetDataNoPresenter {
    public static final HashMap getterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(WbPresetDataNoRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WbPresetDataNoUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WbPresetDataNoRepository.GetterErrorCode.UNSUPPORTED_ACTION, WbPresetDataNoUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WbPresetDataNoRepository.GetterErrorCode.SYSTEM_ERROR, WbPresetDataNoUseCase.GetterErrorCode.SYSTEM_ERROR)}));
    /**
     * The setter map adds DEVICE_BUSY, which the getter map lacks, giving it four entries against
     * three.
     */
    public static final HashMap setterErrorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(WbPresetDataNoRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WbPresetDataNoUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WbPresetDataNoRepository.SetterErrorCode.DEVICE_BUSY, WbPresetDataNoUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(WbPresetDataNoRepository.SetterErrorCode.UNSUPPORTED_ACTION, WbPresetDataNoUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WbPresetDataNoRepository.SetterErrorCode.SYSTEM_ERROR, WbPresetDataNoUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    public final WbPresetDataNoReader service;

    public WbPresetDataNoPresenter(WbPresetDataNoReader service2) {
        this.service = service2;
    }

    public final void setWbPresetDataNo(CameraWbPresetDataNo cameraWbPresetNo, ConfigHolder request) {
        WbPresetDataNoReader service2 = this.service;
        WbPresetErrorHandler errorHandler = new WbPresetErrorHandler(request);
        ActionRegistry actionController = service2.session.controller;
        // Without a controller there is no session to act on, so the call ends with a
        // communication error.
        if (actionController == null) {
            errorHandler.handleError(WbPresetDataNoRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actionType = Actions.SET_WB_PRESET_DATA_NO;
        SetWbPresetDataNoAction action;
        // hasAction is checked before getAction, and a missing action is treated like a null one:
        // both report UNSUPPORTED_ACTION.
        if (actionController.hasAction(actionType)) {
            action = (SetWbPresetDataNoAction) actionController.getAction(actionType);
        } else {
            action = null;
        }
        if (action == null) {
            errorHandler.handleError(WbPresetDataNoRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap presetNoMap = WbPresetDataNoReader.cameraToWbPresetMap;
        // A value absent from the preset map skips the camera call entirely and falls through to
        // the SYSTEM_ERROR at the end.
        if (presetNoMap.containsKey(cameraWbPresetNo)) {
            action.presetDataNo = (WbPresetDataNo) presetNoMap.get(cameraWbPresetNo);
            if (action.runAction()) {
                // An exception from the callback is logged and swallowed, because the camera
                // change has already succeeded at this point.
                try {
                    CameraPropRequests.CameraCommandSender setterChannel = request.value.callback;
                    setterChannel.onCameraSettingSelected(new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.WB_PRESET_DATA_NO));
                    return;
                } catch (Exception e) {
                    SetWbPresetDataNoTask.LOGGER.getClass();
                    return;
                }
            }
            results.ActionResult actionResult = action.getError();
            // The kind of error decides the response code: a coded error gives its own code, a
            // timeout gives -4095, and anything else, including null, gives 8192. Only 8217 counts
            // as busy, so a timeout and 8192 both end as FAILED_COMMUNICATION_TO_CAMERA.
            short responseCode = actionResult instanceof ActionErrorWithCode ? ((ActionErrorWithCode) actionResult).code : actionResult instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
            WbPresetDataNoReader.logger.getClass();
            // 8217 (0x2019) is the camera's busy response
            errorHandler.handleError(responseCode != 8217 ? WbPresetDataNoRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    : WbPresetDataNoRepository.SetterErrorCode.DEVICE_BUSY);
            return;
        }
        errorHandler.handleError(WbPresetDataNoRepository.SetterErrorCode.SYSTEM_ERROR);
    }
}
