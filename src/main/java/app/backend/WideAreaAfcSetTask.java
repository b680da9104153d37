/*
 * Sets the camera's wide-area AF-C2 size as a prioritized task. It takes SetWideAreaAFC2Action
 * from the client's action registry, converts the app's CameraWideAreaAFC2 to the protocol
 * WideAreaAFC2, runs the action, and reports the outcome. A success goes straight to the
 * CameraCommandSender as a WIDE_AREA_AFC2 setting command. Every failure goes to a
 * WideAreaAfcErrorHandler2 as a repository SetterErrorCode. call returns Boolean.TRUE on every
 * path, so its return value says nothing about success.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC2Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC2UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;

import camera.actions.SetWideAreaAFC2Action;
import app.action.factories.ActionRegistry;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;
import app.backend.CameraPropRequests.CameraCommandSender;

import java.util.Arrays;
import java.util.HashMap;

public final class WideAreaAfcSetTask extends PrioritizedCallable {
    /**
     * Supplies the ClientHolder4 whose client's controller is used as the action registry. It is
     * read again on each call.
     */
    public final WideAreaAfErrorMaps task;
    /**
     * Called directly only on success.
     */
    public final CameraCommandSender listener;
    public final CameraWideAreaAFC2 wideAreaAfc;

    public static final TagLogger logger = new TagLogger(WideAreaAfcSetTask.class);
    /**
     * Maps four use case setter codes to the listener codes of the same name, so each meaning is
     * kept unchanged.
     */
    public static final HashMap<WideAreaAFC2UseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(WideAreaAFC2UseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(WideAreaAFC2UseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(WideAreaAFC2UseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(WideAreaAFC2UseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));


    public WideAreaAfcSetTask(WideAreaAfErrorMaps task,
                              CameraCommandSender listener,
                              CameraWideAreaAFC2 wideAreaAfc) {
        this.task = task;
        this.listener = listener;
        this.wideAreaAfc = wideAreaAfc;
    }


    /**
     * A constant, so every wide-area AF-C2 set task gets the same priority regardless of the value
     * being set.
     */
    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        // errorHandler wraps this task, and callback reports setter errors through errorHandler.
        WrapperHolder errorHandler = new WrapperHolder(this);
        ClientHolder4 repository = task.holder;
        WideAreaAfcErrorHandler2 callback = new WideAreaAfcErrorHandler2(errorHandler);
        ActionRegistry actionRegistry = repository.client.controller;
        // With no registry the action cannot even be looked up, so this case is reported as a
        // communication failure, not as an unsupported action.
        if (actionRegistry == null) {
            callback.onSetterError(WideAreaAFC2Repository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            SetWideAreaAFC2Action action = null;
            // Checking has before get means an unregistered action leaves action null, which is
            // reported as UNSUPPORTED_ACTION.
            if (actionRegistry.has(Actions.SET_WIDE_AREA_AFC2)) {
                action = (SetWideAreaAFC2Action) actionRegistry.get(Actions.SET_WIDE_AREA_AFC2);
            }
            if (action == null) {
                callback.onSetterError(WideAreaAFC2Repository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                // UNKNOWN has no camera value. It reports SYSTEM_ERROR, and the action is not
                // run.
                if (wideAreaAfc != CameraWideAreaAFC2.UNKNOWN) {
                    WideAreaAFC2 value;
                    // Each size maps to the protocol constant of the same name, e.g. SIZE_5_7
                    // becomes WideAreaAFC2.SIZE_5_7. A null wideAreaAfc passes the UNKNOWN check
                    // above and throws NullPointerException here. A constant not listed reaches
                    // default and throws IncompatibleClassChangeError.
                    switch (wideAreaAfc) {
                        case SIZE_1_1:
                            value = WideAreaAFC2.SIZE_1_1;
                            break;
                        case SIZE_1_3:
                            value = WideAreaAFC2.SIZE_1_3;
                            break;
                        case SIZE_1_7:
                            value = WideAreaAFC2.SIZE_1_7;
                            break;
                        case SIZE_1_11:
                            value = WideAreaAFC2.SIZE_1_11;
                            break;
                        case SIZE_5_1:
                            value = WideAreaAFC2.SIZE_5_1;
                            break;
                        case SIZE_5_3:
                            value = WideAreaAFC2.SIZE_5_3;
                            break;
                        case SIZE_5_7:
                            value = WideAreaAFC2.SIZE_5_7;
                            break;
                        case SIZE_5_11:
                            value = WideAreaAFC2.SIZE_5_11;
                            break;
                        case SIZE_9_1:
                            value = WideAreaAFC2.SIZE_9_1;
                            break;
                        case SIZE_9_3:
                            value = WideAreaAFC2.SIZE_9_3;
                            break;
                        case SIZE_9_7:
                            value = WideAreaAFC2.SIZE_9_7;
                            break;
                        case SIZE_9_11:
                            value = WideAreaAFC2.SIZE_9_11;
                            break;
                        case SIZE_13_1:
                            value = WideAreaAFC2.SIZE_13_1;
                            break;
                        case SIZE_13_3:
                            value = WideAreaAFC2.SIZE_13_3;
                            break;
                        case SIZE_13_7:
                            value = WideAreaAFC2.SIZE_13_7;
                            break;
                        case SIZE_13_11:
                            value = WideAreaAFC2.SIZE_13_11;
                            break;
                        case SIZE_19_1:
                            value = WideAreaAFC2.SIZE_19_1;
                            break;
                        case SIZE_19_3:
                            value = WideAreaAFC2.SIZE_19_3;
                            break;
                        case SIZE_19_7:
                            value = WideAreaAFC2.SIZE_19_7;
                            break;
                        case SIZE_19_11:
                            value = WideAreaAFC2.SIZE_19_11;
                            break;
                        case UNKNOWN:
                            value = WideAreaAFC2.UNKNOWN;
                            break;
                        default:
                            throw new IncompatibleClassChangeError();
                    }
                    // Must be set before runAction, because the same action object is then run.
                    action.wideAreaAfc2 = value;
                } else {
                    callback.onSetterError(WideAreaAFC2Repository.SetterErrorCode.SYSTEM_ERROR);
                    return Boolean.TRUE;
                }
                // On success the sender gets only the item type, not the new value. An exception
                // from the sender is swallowed.
                if (action.runAction()) {
                    try {
                        listener.onCameraSettingSelected(
                                new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.WIDE_AREA_AFC2));
                    } catch (Exception e) {
                        // callback failures are ignored
                    }
                } else {
                    ActionResult actionError = action.getError();
                    short responseCode;
                    // Only a coded error can lead to ACCESS_DENIED or DEVICE_BUSY. For example,
                    // code 8217 gives DEVICE_BUSY, 8207 gives ACCESS_DENIED, and any other code,
                    // such as 8193, gives FAILED_COMMUNICATION_TO_CAMERA.
                    if (actionError instanceof ActionErrorWithCode) {
                        responseCode = ((ActionErrorWithCode) actionError).responseCode;
                    } else if (actionError instanceof ActionTimeoutError) {
                        // Timeouts and untyped errors get codes that match neither
                        // 8207 nor 8217, so they map to FAILED_COMMUNICATION_TO_CAMERA.
                        responseCode = -4095;
                    } else {
                        // Covers any error that is neither coded nor a timeout, including a null
                        // result from getError.
                        responseCode = 8192;
                    }
                    // 8207 (0x200F) is access denied, 8217 (0x2019) is device busy
                    callback.onSetterError(responseCode != 8207
                            ? responseCode != 8217 ? WideAreaAFC2Repository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                            : WideAreaAFC2Repository.SetterErrorCode.DEVICE_BUSY
                            : WideAreaAFC2Repository.SetterErrorCode.ACCESS_DENIED);
                }
            }
        }
        // Reached after success and after every reported failure except UNKNOWN, which returns the
        // same value earlier.
        return Boolean.TRUE;
    }
}
