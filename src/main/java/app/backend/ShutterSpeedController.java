/*
 * Reads and sets the camera's shutter speed through actions looked up in the connection's
 * ActionRegistry, reporting through callbacks. Reading prefers the set action, which can supply
 * the current speed and a list of selectable speeds. It falls back to the get action when the set
 * action is absent or rejected. Setting copies the requested speed into the set action and maps
 * any failure to DEVICE_BUSY or FAILED_COMMUNICATION_TO_CAMERA.
 */
package app.backend;

import app.camera.callback.ShutterSpeedGetCallback;
import results.ActionResult;
import app.camera.callback.ShutterSpeedSetCallback;
import app.action.factories.ActionRegistry;
import camera.actions.GetShutterSpeedAction;
import camera.actions.SetShutterSpeedAction;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import camera.settings.ShutterSpeed;
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public final class ShutterSpeedController extends CommandResultUtil {
    public final CameraConnectionManager camera;

    public ShutterSpeedController(CameraConnectionManager cameraConnectionManager) {
        this.camera = cameraConnectionManager;
    }

    /**
     * This is the fallback read. A missing get action and a rejected one both give
     * UNSUPPORTED_ACTION, and any other failure gives FAILED_COMMUNICATION_TO_CAMERA. Success
     * reports only the current speed, with an empty list of choices.
     */
    public static void fetchShutterSpeed(ActionRegistry actionRegistry, ShutterSpeedGetCallback shutterSpeedGetCallback) {
        GetShutterSpeedAction getShutterSpeedAction = actionRegistry.hasAction(Actions.GET_SHUTTER_SPEED) ? (GetShutterSpeedAction) actionRegistry.getAction(Actions.GET_SHUTTER_SPEED) : null;
        if (getShutterSpeedAction == null) {
            shutterSpeedGetCallback.onError(ShutterSpeedRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (getShutterSpeedAction.isSuccess()) {
            shutterSpeedGetCallback.onCompleted(new CameraShutterSpeed(getShutterSpeedAction.result.numerator, getShutterSpeedAction.result.denominator), Collections.emptyList());
            return;
        }
        ActionResult error = getShutterSpeedAction.getError();
        logFailure("GetShutterSpeedAction", error);
        if (isRejected(error)) {
            shutterSpeedGetCallback.onError(ShutterSpeedRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else {
            shutterSpeedGetCallback.onError(ShutterSpeedRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
    }

    public final void getShutterSpeed(ShutterSpeedGetCallback shutterSpeedGetCallback) {
        // A null controller is reported as a communication failure, not as an unsupported action.
        ActionRegistry actionRegistry = this.camera.controller;
        if (actionRegistry == null) {
            shutterSpeedGetCallback.onError(ShutterSpeedRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        SetShutterSpeedAction setShutterSpeedAction = actionRegistry.hasAction(Actions.SET_SHUTTER_SPEED) ? (SetShutterSpeedAction) actionRegistry.getAction(Actions.SET_SHUTTER_SPEED) : null;
        // Without a set action the get action is tried instead, so a camera lacking both actions
        // ends with UNSUPPORTED_ACTION from fetchShutterSpeed.
        if (setShutterSpeedAction == null) {
            fetchShutterSpeed(actionRegistry, shutterSpeedGetCallback);
            return;
        }
        if (setShutterSpeedAction.execute()) {
            // With pending values the callback gets the current speed plus a filtered list;
            // without them it gets the current speed and an empty list.
            if (setShutterSpeedAction.hasPendingValues()) {
                CameraShutterSpeed cameraShutterSpeed = new CameraShutterSpeed(((ShutterSpeed) setShutterSpeedAction.getValueOrDefault()).numerator, ((ShutterSpeed) setShutterSpeedAction.getValueOrDefault()).denominator);
                LinkedList<ShutterSpeed> valueList = setShutterSpeedAction.copyPendingValues();
                ArrayList arrayList = new ArrayList();
                // For example, pending values 1/250, a bulb entry, 65535/65534 and 65535/1 give
                // 1/250 and 65535/1, because only the exact 65535/65534 pair is dropped.
                for (int i = 0; i < valueList.size(); i++) {
                    // skip bulb, time and the 65535/65534 entry
                    if (!valueList.get(i).isBulb() && !valueList.get(i).isTime()) {
                        ShutterSpeed shutterSpeed = valueList.get(i);
                        if (shutterSpeed.numerator != 65535 || shutterSpeed.denominator != 65534) {
                            arrayList.add(new CameraShutterSpeed(valueList.get(i).numerator, valueList.get(i).denominator));
                        }
                    }
                }
                shutterSpeedGetCallback.onCompleted(cameraShutterSpeed, arrayList);
                return;
            }
            shutterSpeedGetCallback.onCompleted(new CameraShutterSpeed(((ShutterSpeed) setShutterSpeedAction.getValueOrDefault()).numerator, ((ShutterSpeed) setShutterSpeedAction.getValueOrDefault()).denominator), Collections.emptyList());
            return;
        }
        logFailure("SetShutterSpeedAction", setShutterSpeedAction.getError());
        // A rejected set action falls back to the get action instead of failing, while any other
        // error ends in a communication failure.
        if (isRejected(setShutterSpeedAction.getError())) {
            fetchShutterSpeed(actionRegistry, shutterSpeedGetCallback);
        } else {
            shutterSpeedGetCallback.onError(ShutterSpeedRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        }
    }

    public final void setShutterSpeed(CameraShutterSpeed cameraShutterSpeed, ShutterSpeedSetCallback shutterSpeedSetCallback) {
        ActionRegistry actionRegistry = this.camera.controller;
        // A missing controller is a communication failure, and a missing set action is
        // UNSUPPORTED_ACTION, with no fallback to the get action as in reading.
        if (actionRegistry == null) {
            shutterSpeedSetCallback.onError(ShutterSpeedRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        SetShutterSpeedAction setShutterSpeedAction = actionRegistry.hasAction(Actions.SET_SHUTTER_SPEED) ? (SetShutterSpeedAction) actionRegistry.getAction(Actions.SET_SHUTTER_SPEED) : null;
        if (setShutterSpeedAction == null) {
            shutterSpeedSetCallback.onError(ShutterSpeedRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        // The requested speed is copied into the action before runAction() sends it.
        setShutterSpeedAction.targetSpeed = new ShutterSpeed(cameraShutterSpeed.numerator, cameraShutterSpeed.denominator);
        // Setting uses runAction, not the execute used in getShutterSpeed, and success returns no
        // value to the callback.
        if (setShutterSpeedAction.runAction()) {
            shutterSpeedSetCallback.onCompleted();
            return;
        }
        ActionResult error = setShutterSpeedAction.getError();
        // The error is reduced to one short code: a coded error keeps its code, a timeout becomes
        // -4095, and anything else becomes 8192. So a coded 8217 gives DEVICE_BUSY, while a
        // timeout's -4095 gives FAILED_COMMUNICATION_TO_CAMERA.
        short s = error instanceof ActionErrorWithCode ? ((ActionErrorWithCode) error).code : error instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
        logger.getClass();
        // 8217 (0x2019) is the PTP "Device Busy" response code
        shutterSpeedSetCallback.onError(s == 8217 ? ShutterSpeedRepository.SetterErrorCode.DEVICE_BUSY : ShutterSpeedRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
    }

    /**
     * One logger is shared by all instances and is used by setShutterSpeed.
     */
    public static final TagLogger logger = new TagLogger(ShutterSpeedController.class);
}
