/*
 * Pushes a chosen white balance to the connected camera and reports the outcome. The controller
 * comes from the given getter's connectionManager, and the camera-side value comes from
 * WhiteBalanceGetter's static fromCameraMap. Errors go through a WhiteBalanceErrorHandler as
 * repository setter codes. Success goes out as a WB_TYPE setting event on the provider's
 * settingListener. The two static maps pair repository error codes with the use-case codes of the
 * same name.
 */
package app.backend;

import camera.actions.SetWhiteBalanceAction;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.data.repositories.camera.remote.WhiteBalanceRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WhiteBalanceUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraCommandSender;
import results.ActionErrorWithCode;
import results.ActionResult;
import results.ActionTimeoutError;

import java.util.Arrays;
import java.util.HashMap;

public final class WhiteBalanceSetter {
    /**
     * Three getter error pairs, repository code to the use-case code of the same name.
     */
    public static final HashMap getterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(WhiteBalanceRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WhiteBalanceUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WhiteBalanceRepository.GetterErrorCode.UNSUPPORTED_ACTION, WhiteBalanceUseCase.GetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WhiteBalanceRepository.GetterErrorCode.SYSTEM_ERROR, WhiteBalanceUseCase.GetterErrorCode.SYSTEM_ERROR)));
    /**
     * Four setter error pairs, including DEVICE_BUSY, which the setter path below can produce.
     */
    public static final HashMap setterErrorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(WhiteBalanceRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, WhiteBalanceUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WhiteBalanceRepository.SetterErrorCode.DEVICE_BUSY, WhiteBalanceUseCase.SetterErrorCode.DEVICE_BUSY), MapUtils.newEntry(WhiteBalanceRepository.SetterErrorCode.UNSUPPORTED_ACTION, WhiteBalanceUseCase.SetterErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WhiteBalanceRepository.SetterErrorCode.SYSTEM_ERROR, WhiteBalanceUseCase.SetterErrorCode.SYSTEM_ERROR)));
    /**
     * Source of the live controller through connectionManager.controller.
     */
    public final WhiteBalanceGetter repository;

    public WhiteBalanceSetter(WhiteBalanceGetter repository) {
        this.repository = repository;
    }

    public final void setWhiteBalance(CameraWhiteBalance whiteBalance, ProviderHolder4 callback) {
        WhiteBalanceGetter whiteBalanceGetter = this.repository;

        // All failure exits report through this wrapper, once per failed attempt.
        WhiteBalanceErrorHandler callback2 = new WhiteBalanceErrorHandler(callback);
        ActionRegistry actionRegistry = whiteBalanceGetter.connectionManager.controller;
        // No controller means no camera link. The method stops before looking up the action.
        if (actionRegistry == null) {
            callback2.reportWhiteBalanceError(WhiteBalanceRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        Actions actions = Actions.SET_WHITE_BALANCE;
        SetWhiteBalanceAction actionSwb;
        // The action is fetched only when SET_WHITE_BALANCE is supported. Otherwise the null
        // result is reported as UNSUPPORTED_ACTION.
        if (actionRegistry.isSupported(actions)) {
            actionSwb = (SetWhiteBalanceAction) actionRegistry.getAction(actions);
        } else {
            actionSwb = null;
        }
        if (actionSwb == null) {
            callback2.reportWhiteBalanceError(WhiteBalanceRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        HashMap fromCameraMap = WhiteBalanceGetter.fromCameraMap;
        // A white balance with no camera-side value becomes SYSTEM_ERROR, and nothing is sent.
        if (!fromCameraMap.containsKey(whiteBalance)) {
            callback2.reportWhiteBalanceError(WhiteBalanceRepository.SetterErrorCode.SYSTEM_ERROR);
            return;
        }
        // Must be set before runAction, which sends this value.
        actionSwb.whiteBalance = (WhiteBalance) fromCameraMap.get(whiteBalance);
        // Success produces no error call. Only the settingListener is told.
        if (actionSwb.runAction()) {
            try {
                CameraCommandSender listener = callback.provider.settingListener;
                listener.onCameraSettingSelected(new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.WB_TYPE));
                return;
            } catch (Exception e) {
                // a failure while announcing the change is ignored
                return;
            }
        }
        // Failure path: FAILED_COMMUNICATION_TO_CAMERA unless the status is the busy code. For
        // example, a coded error carrying 8217 becomes DEVICE_BUSY, while a timeout's -4095 stays
        // FAILED_COMMUNICATION_TO_CAMERA.
        ActionResult value = actionSwb.getError();
        // Default status when the error is neither coded nor a timeout. It maps to
        // FAILED_COMMUNICATION_TO_CAMERA.
        short statusCode = (short) 8192;
        WhiteBalanceRepository.SetterErrorCode error = WhiteBalanceRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        if (value instanceof ActionErrorWithCode) {
            statusCode = ((ActionErrorWithCode) value).code;
        } else if (value instanceof ActionTimeoutError) {
            statusCode = (short) -4095;
        }
        // 8217 (0x2019): the camera is busy
        if (statusCode == 8217) {
            error = WhiteBalanceRepository.SetterErrorCode.DEVICE_BUSY;
        }
        // Exactly one error report ends every failed run.
        callback2.reportWhiteBalanceError(error);
    }
}
