/*
 * Holds static tables that translate white-balance fluorescent-type repository error codes into
 * use-case codes. It also sets that type on the camera for its owning get action. The set path
 * checks for a session, for support of the set action and for a known type, then runs the action.
 * It either notifies the retry holder's callback of success or passes one repository setter error
 * to a WbFluorescentTypeErrorHandler.
 */
package app.backend;

import results.ActionErrorWithCode;
import results.ActionResult;
import results.ActionTimeoutError;
import app.backend.CameraPropRequests.CameraSettingCommand;
import camera.actions.SetWbFluorescentTypeAction;
import app.action.factories.CameraSession;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbFluorescentTypeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbFluorescentTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbFluorescentTypeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbFluorescentTypeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WbFluorescentTypeMapper {
    /**
     * Three getter codes map one-to-one onto use-case codes of the same name. Any other key gives
     * null from get.
     */
    public static final HashMap getterErrorMap = MapUtils.toHashMap
            (Arrays.asList(new Map.Entry[]
                    {MapUtils.newEntry(
                            WbFluorescentTypeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            WbFluorescentTypeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    (MapUtils.newEntry(WbFluorescentTypeRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                            WbFluorescentTypeUseCase.GetterErrorCode.UNSUPPORTED_ACTION)),
                    (MapUtils.newEntry(WbFluorescentTypeRepository.GetterErrorCode.SYSTEM_ERROR,
                            WbFluorescentTypeUseCase.GetterErrorCode.SYSTEM_ERROR))}));
    /**
     * Four setter codes, the getter codes plus DEVICE_BUSY, each map to the use-case code of the
     * same name.
     */
    public static final HashMap setterErrorMap = MapUtils.toHashMap
            (Arrays.asList(new Map.Entry[]
                    {MapUtils.newEntry(WbFluorescentTypeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WbFluorescentTypeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                            MapUtils.newEntry(WbFluorescentTypeRepository.SetterErrorCode.DEVICE_BUSY, WbFluorescentTypeUseCase.SetterErrorCode.DEVICE_BUSY),
                            MapUtils.newEntry(WbFluorescentTypeRepository.SetterErrorCode.UNSUPPORTED_ACTION, WbFluorescentTypeUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
                            MapUtils.newEntry(WbFluorescentTypeRepository.SetterErrorCode.SYSTEM_ERROR, WbFluorescentTypeUseCase.SetterErrorCode.SYSTEM_ERROR)}));
    public final WbFluorescentTypeGetAction owner;

    public WbFluorescentTypeMapper(WbFluorescentTypeGetAction action) {
        this.owner = action;
    }

    /**
     * Both outcomes are reported through retryHolder: the error handler wraps it, and success
     * calls its target's callback. Each call makes exactly one report, unless the success callback
     * itself throws.
     */
    public final void setWbFluorescentType(CameraWbFluorescentType type, WbFluorescentTypeSetterTaskHolder retryHolder) {
        WbFluorescentTypeGetAction owner = this.owner;
        WbFluorescentTypeErrorHandler handler = new WbFluorescentTypeErrorHandler(retryHolder);
        CameraSession session = owner.connection.controller;
        // Without a session there is no camera to talk to, which is reported as
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (session == null) {
            handler.handleError(WbFluorescentTypeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actions = Actions.SET_WB_FLUORESCENT_TYPE;
        SetWbFluorescentTypeAction fluorescentTypeAction;
        // getAction is requested only when the session reports the action as supported. An
        // unsupported action and a null action both end in UNSUPPORTED_ACTION.
        if (session.isActionSupported(actions)) {
            fluorescentTypeAction = (SetWbFluorescentTypeAction) session.getAction(actions);
        } else {
            fluorescentTypeAction = null;
        }
        if (fluorescentTypeAction == null) {
            handler.handleError(WbFluorescentTypeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap typeMap = WbFluorescentTypeGetAction.FROM_CAMERA_TYPES;
        // Only types present in FROM_CAMERA_TYPES can be converted for the action. Any other type
        // never reaches the camera and ends in SYSTEM_ERROR below.
        if (typeMap.containsKey(type)) {
            fluorescentTypeAction.fluorescentType = (WbFluorescentType) typeMap.get(type);
            // The boolean from runAction decides success. On false, the action's state is read to
            // classify the failure.
            if (fluorescentTypeAction.runAction()) {
                try {
                    // An exception from the success callback is caught and dropped, so no error
                    // code is reported for that case.
                    retryHolder.target.callback.onCameraSettingSelected(new CameraSettingCommand(CameraSettingItemType.WB_FLUORESCENT_TYPE));
                    return;
                } catch (Exception exception) {
                    WbFluorescentTypeSetterTask.logger.getClass();
                    return;
                }
            }
            ActionResult result = fluorescentTypeAction.getState();
            // A coded error yields its own code, a timeout yields -4095, and any other state
            // yields 8192. For example, a timeout gives -4095, which is not 8217, so it is
            // reported as FAILED_COMMUNICATION_TO_CAMERA.
            short errorCode = result instanceof ActionErrorWithCode
                    ? ((ActionErrorWithCode) result).code
                    : result instanceof ActionTimeoutError
                    ? (short) -4095
                    : (short) 8192;
            WbFluorescentTypeGetAction.LOG.getClass();
            // 8217 (0x2019) is the PTP "Device Busy" response code
            if (errorCode != 8217) {
                handler.handleError(WbFluorescentTypeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                return;
            } else {
                handler.handleError(WbFluorescentTypeRepository.SetterErrorCode.DEVICE_BUSY);
                return;
            }
        }
        // Reached only when the type has no entry in FROM_CAMERA_TYPES.
        handler.handleError(WbFluorescentTypeRepository.SetterErrorCode.SYSTEM_ERROR);
    }

}
