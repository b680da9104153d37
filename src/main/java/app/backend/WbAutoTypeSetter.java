/*
 * Sets the camera's automatic white-balance type. setWbAutoType takes the current controller from
 * the owning getter, fetches the SET_WB_AUTO_TYPE action if it is supported, and converts the
 * requested entity value to the protocol value through the getter's cameraToWbAutoType map. It
 * then executes the action and, on success, tells the camera client that the WB_AUTO_TYPE setting
 * was selected. Each failure is reported once to a WbSetterCallback as a repository setter error
 * code, and the two static maps translate repository getter and setter codes into the use-case
 * codes of the same name.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbAutoTypeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbAutoTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbAutoTypeUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbAutoTypeUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbAutoType;

import results.ActionErrorWithCode;
import results.ActionResult;
import results.ActionTimeoutError;
import app.action.factories.ActionRegistry;
import camera.actions.WbAutoTypeAction;
import app.backend.CameraPropRequests.CameraSettingCommand;
import norvabex.backend.WbSetterCallback;

import java.util.Arrays;
import java.util.HashMap;

public final class WbAutoTypeSetter {

    /**
     * Maps three getter error codes, each to the use-case code of the same name.
     */
    public static final HashMap getterErrorMap =
            MapUtils.toHashMap(
                    Arrays.asList(
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.GetterErrorCode
                                            .FAILED_COMMUNICATION_TO_CAMERA,
                                    WbAutoTypeUseCase.GetterErrorCode
                                            .FAILED_COMMUNICATION_TO_CAMERA),
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                                    WbAutoTypeUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.GetterErrorCode.SYSTEM_ERROR,
                                    WbAutoTypeUseCase.GetterErrorCode.SYSTEM_ERROR)));

    /**
     * Maps four setter error codes, including DEVICE_BUSY, which the getter codes do not have, so
     * setter results need this map rather than getterErrorMap.
     */
    public static final HashMap setterErrorMap =
            MapUtils.toHashMap(
                    Arrays.asList(
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.SetterErrorCode
                                            .FAILED_COMMUNICATION_TO_CAMERA,
                                    WbAutoTypeUseCase.SetterErrorCode
                                            .FAILED_COMMUNICATION_TO_CAMERA),
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.SetterErrorCode.DEVICE_BUSY,
                                    WbAutoTypeUseCase.SetterErrorCode.DEVICE_BUSY),
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.SetterErrorCode.UNSUPPORTED_ACTION,
                                    WbAutoTypeUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
                            MapUtils.newEntry(
                                    WbAutoTypeRepository.SetterErrorCode.SYSTEM_ERROR,
                                    WbAutoTypeUseCase.SetterErrorCode.SYSTEM_ERROR)));

    /**
     * Supplies the controller (through gateway), the entity-to-protocol white-balance map and the
     * logger used below.
     */
    public final WbAutoTypeGetter owner;

    public WbAutoTypeSetter(WbAutoTypeGetter owner) {
        this.owner = owner;
    }

    /**
     * Returns nothing; the result reaches the caller only through the WbSetterCallback built from
     * cameraHolder3, or through the camera client's notification on success. Each path returns
     * right after reporting, so at most one of these happens per call.
     */
    public final void setWbAutoType(
            CameraWbAutoType cameraWbAutoType, CameraHolder3 cameraHolder3) {
        WbAutoTypeGetter wbAutoTypeGetter = this.owner;
        WbSetterCallback wbSetterCallback = new WbSetterCallback(cameraHolder3);
        WbAutoTypeAction wbAutoTypeAction = null;
        ActionRegistry actionRegistry = wbAutoTypeGetter.gateway.controller;
        // A null controller is reported as FAILED_COMMUNICATION_TO_CAMERA, the same code used for
        // a failed execute below.
        if (actionRegistry == null) {
            wbSetterCallback.handleSetterError(WbAutoTypeRepository.SetterErrorCode
                            .FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actions = Actions.SET_WB_AUTO_TYPE;
        // The action is fetched only if the registry reports it as supported, and both an
        // unsupported action and a null from getAction end in UNSUPPORTED_ACTION.
        if (actionRegistry.isSupported(actions)) {
            wbAutoTypeAction = (WbAutoTypeAction) actionRegistry.getAction(actions);
        }
        if (wbAutoTypeAction == null) {
            wbSetterCallback.handleSetterError(WbAutoTypeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap hashMap = WbAutoTypeGetter.cameraToWbAutoType;
        // A requested type with no protocol equivalent never reaches the camera and falls through
        // to SYSTEM_ERROR at the end; a null request takes the same path unless null is itself a
        // key.
        if (hashMap.containsKey(cameraWbAutoType)) {
            // The converted value is stored on the action object from the registry before execute
            // runs.
            wbAutoTypeAction.wbAutoType = (WbAutoType) hashMap.get(cameraWbAutoType);
            if (wbAutoTypeAction.execute()) {
                // Sends a CameraSettingCommand for WB_AUTO_TYPE to the camera client. If that call
                // throws, the exception is only logged and the callback gets no error, because
                // execute has already succeeded.
                try {
                    cameraHolder3.controller.cameraClient
                            .onCameraSettingSelected(
                                    new CameraSettingCommand(
                                            CameraSettingItemType.WB_AUTO_TYPE));
                    return;
                } catch (Exception e) {
                    WbAutoTypeTask.LOGGER.getClass();
                    return;
                }
            }
            // Example: a timeout becomes -4095, which is not the busy code, so it ends as
            // FAILED_COMMUNICATION_TO_CAMERA; a result of neither error type becomes 8192 and ends
            // the same way.
            ActionResult result = wbAutoTypeAction.getResult();
            // Camera response code; 8217 means the device is busy
            short s =
                    result instanceof ActionErrorWithCode
                            ? ((ActionErrorWithCode) result).responseCode
                            : result instanceof ActionTimeoutError
                                    ? (short) -4095
                                    : (short) 8192;
            WbAutoTypeGetter.logger.getClass();
            // Only the busy code is told apart; every other code, including the two fallback
            // values, is reported as a communication failure.
            wbSetterCallback.handleSetterError(
                    s == 8217
                            ? WbAutoTypeRepository.SetterErrorCode.DEVICE_BUSY
                            : WbAutoTypeRepository.SetterErrorCode
                                    .FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        // Reached only when the requested type is not a key of cameraToWbAutoType.
        wbSetterCallback.handleSetterError(WbAutoTypeRepository.SetterErrorCode.SYSTEM_ERROR);
    }
}
