/*
 * Pushes a chosen Active D-Lighting value to the connected camera and reports the outcome. The
 * controller comes from the getter passed in, and the camera-side value comes from that getter's
 * static fromCameraMap. Errors go through an ActiveDLightingSetterCallback as repository setter
 * codes. Success goes out as an ADL setting event on the listener held by the given callback. The
 * two static maps pair each repository error code with the use-case code of the same name, for
 * getters and setters separately.
 */
package app.backend;

import camera.actions.SetActiveDLightingAction;
import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ActiveDLightingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ActiveDLightingUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;
import app.action.factories.ActionRegistry;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;
import results.ActionResult;

import java.util.Arrays;
import java.util.HashMap;

public final class ActiveDLightingSetter {
    /**
     * Three pairs, keyed by repository getter error code, each mapped to the use-case getter code
     * of the same name.
     */
    public static final HashMap getterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ActiveDLightingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ActiveDLightingUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ActiveDLightingRepository.GetterErrorCode.UNSUPPORTED_ACTION, ActiveDLightingUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ActiveDLightingRepository.GetterErrorCode.SYSTEM_ERROR, ActiveDLightingUseCase.GetterErrorCode.SYSTEM_ERROR)));
    /**
     * Four pairs for setter errors. DEVICE_BUSY appears only here, since only setting can yield
     * it.
     */
    public static final HashMap setterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ActiveDLightingRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ActiveDLightingUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ActiveDLightingRepository.SetterErrorCode.DEVICE_BUSY, ActiveDLightingUseCase.SetterErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(ActiveDLightingRepository.SetterErrorCode.UNSUPPORTED_ACTION, ActiveDLightingUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ActiveDLightingRepository.SetterErrorCode.SYSTEM_ERROR, ActiveDLightingUseCase.SetterErrorCode.SYSTEM_ERROR)));
    /**
     * Supplies the live controller through source.controller. The camera-value table is read from
     * ActiveDLightingGetter statically, not through this field.
     */
    public final ActiveDLightingGetter repository;

    public ActiveDLightingSetter(ActiveDLightingGetter repository) {
        this.repository = repository;
    }

    public final void setActiveDLighting(CameraActiveDLighting cameraActiveDLighting, SessionHolder3 callback) {
        ActiveDLightingGetter activeDLightingGetter = this.repository;

        // Every failure exit below goes through this wrapper, so the caller gets exactly one error
        // call per failed attempt.
        ActiveDLightingSetterCallback callback2 = new ActiveDLightingSetterCallback(callback);
        ActionRegistry actionRegistry = activeDLightingGetter.source.controller;
        // A null controller means there is no usable camera link. The method stops before any
        // action lookup.
        if (actionRegistry == null) {
            callback2.onSetterError(ActiveDLightingRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actions = Actions.SET_ADL;
        SetActiveDLightingAction actionAdl;
        // getAction is asked only when SET_ADL is supported. Otherwise actionAdl stays null and
        // the next check reports UNSUPPORTED_ACTION.
        if (actionRegistry.isSupported(actions)) {
            actionAdl = (SetActiveDLightingAction) actionRegistry.getAction(actions);
        } else {
            actionAdl = null;
        }
        if (actionAdl == null) {
            callback2.onSetterError(ActiveDLightingRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap fromCameraMap = ActiveDLightingGetter.fromCameraMap;
        // A value with no camera-side counterpart ends here as SYSTEM_ERROR, before anything is
        // sent.
        if (!fromCameraMap.containsKey(cameraActiveDLighting)) {
            callback2.onSetterError(ActiveDLightingRepository.SetterErrorCode.SYSTEM_ERROR);
            return;
        }
        // The action's input must be set before runAction, which sends it.
        actionAdl.activeDLighting = (ActiveDLighting) fromCameraMap.get(cameraActiveDLighting);
        // On success no error callback is made. Only the listener hears about it.
        if (actionAdl.runAction()) {
            try {
                // The task's setter listener is told the ADL setting was sent; an exception from it
                // is swallowed below.
                CameraPropRequests.CameraCommandSender listener = callback.source.listener;
                CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.ADL);
                listener.onCameraSettingSelected(event);
                return;
            } catch (Exception e) {
                // a failure while announcing the change is ignored
                return;
            }
        }
        // Failure path: the error defaults to FAILED_COMMUNICATION_TO_CAMERA, and only the busy
        // code changes it. For example, a timeout sets statusCode to -4095, which is not 8217, so
        // FAILED_COMMUNICATION_TO_CAMERA is reported.
        ActionResult value = actionAdl.getError();
        // Kept when the error is neither a coded error nor a timeout, for instance null. It then
        // also leads to FAILED_COMMUNICATION_TO_CAMERA.
        short statusCode = (short) 8192;
        ActiveDLightingRepository.SetterErrorCode error = ActiveDLightingRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        if (value instanceof ActionErrorWithCode) {
            statusCode = ((ActionErrorWithCode) value).code;
        } else if (value instanceof ActionTimeoutError) {
            statusCode = (short) -4095;
        }
        // 8217 (0x2019): the camera is busy
        if (statusCode == 8217) {
            error = ActiveDLightingRepository.SetterErrorCode.DEVICE_BUSY;
        }
        callback2.onSetterError(error);
    }
}
