/*
 * Reads and writes the camera's F-number through the SET_FNUMBER action taken from the session's
 * action registry. getFNumber asks the wrapped GetFNumberAction for the current value and, when
 * the action executes, also collects the action's pending values as the supported list. It sends
 * each result to an FNumberCameraCallback built around the caller's holder. setFNumber writes the
 * requested value into the same action and runs it; on success it notifies the holder store's
 * command sender, and on failure it hands a repository error code to an FNumberErrorHandler. Two
 * static maps pair repository getter and setter error codes with the use-case codes of the same
 * name.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.FNumberRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.FNumberRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.FNumberUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.remote.FNumberUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import camera.actions.SetFnumberAction;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class FNumberController {
    // Supplies the session, its action registry and the getFNumber read that both methods depend
    // on; set once in the constructor.
    public final GetFNumberAction camera;

    // Three pairs: FAILED_COMMUNICATION_TO_CAMERA, UNSUPPORTED_ACTION and SYSTEM_ERROR, each
    // mapped to the use-case constant of the same name.
    public static final HashMap getterErrorCodes;
    // Like getterErrorCodes, plus a DEVICE_BUSY pair, a code that setFNumber below can report.
    public static final HashMap setterErrorCodes;

    static {
        getterErrorCodes = MapUtils.toHashMap(
                Arrays.asList(
                        MapUtils.newEntry(
                                FNumberRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                                FNumberUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                        MapUtils.newEntry(
                                FNumberRepository.GetterErrorCode.UNSUPPORTED_ACTION,
                                FNumberUseCase.GetterErrorCode.UNSUPPORTED_ACTION),
                        MapUtils.newEntry(
                                FNumberRepository.GetterErrorCode.SYSTEM_ERROR,
                                FNumberUseCase.GetterErrorCode.SYSTEM_ERROR)));

        setterErrorCodes = MapUtils.toHashMap(
                Arrays.asList(
                        MapUtils.newEntry(
                                FNumberRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                                FNumberUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                        MapUtils.newEntry(
                                FNumberRepository.SetterErrorCode.DEVICE_BUSY,
                                FNumberUseCase.SetterErrorCode.DEVICE_BUSY),
                        MapUtils.newEntry(
                                FNumberRepository.SetterErrorCode.UNSUPPORTED_ACTION,
                                FNumberUseCase.SetterErrorCode.UNSUPPORTED_ACTION),
                        MapUtils.newEntry(
                                FNumberRepository.SetterErrorCode.SYSTEM_ERROR,
                                FNumberUseCase.SetterErrorCode.SYSTEM_ERROR)));
    }

    // Reports the current F-number and its supported values to the callback. With no controller,
    // it reports FAILED_COMMUNICATION_TO_CAMERA. When getFNumber returns null, this method
    // reports nothing further.
    public final void getFNumber(final ControllerHolder2 holder) {
        // Created before any check, so that even the missing-registry error reaches the holder.
        FNumberCameraCallback callback = new FNumberCameraCallback(holder);
        ActionRegistry controller = this.camera.session.controller;
        if (controller == null) {
            callback.onFNumberError(FNumberRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        // A missing action does not stop the read. The current value is still fetched, and only
        // the supported list is left empty.
        SetFnumberAction action = (SetFnumberAction) controller.getAction(Actions.SET_FNUMBER);
        if (action == null) {
            // Here the value is passed as a signed short, without the 0xffff mask used in the
            // execute branch. For example, a raw 0x8000 arrives as -32768.
            Short current = this.camera.getFNumber(controller, callback);
            if (current != null) {
                int[] supported = new int[0];
                callback.onFNumberChanged(current.shortValue(), supported);
                return;
            }
        } else if (action.execute()) {
            Short current = this.camera.getFNumber(controller, callback);
            if (current != null) {
                // F-number values are unsigned 16-bit
                if (!action.hasPendingValues()) {
                    int[] supported = new int[0];
                    callback.onFNumberChanged(current.shortValue() & 0xffff, supported);
                    return;
                }
                // Each pending Short is masked into an int. For example, pending values 0x0118 and
                // 0x0190 give supported = {280, 400}, and a stored -1 becomes 65535.
                LinkedList list = action.copyPendingValues();
                int[] supported = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    supported[i] = ((Short) list.get(i)).shortValue() & 0xffff;
                }
                callback.onFNumberChanged(current.shortValue() & 0xffff, supported);
                return;
            }
        } else {
            // The descriptor failed to load. Continue only if the result is a rejection; otherwise
            // report a communication failure.
            CommandResultUtil.logFailure("SetFnumberAction", action.getResult());
            if (!CommandResultUtil.isRejected(action.getResult())) {
                callback.onFNumberError(FNumberRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                return;
            }
            // A rejected result still lets the current value through, with an empty supported list
            // and no mask, as in the missing-action branch.
            Short current = this.camera.getFNumber(controller, callback);
            if (current != null) {
                int[] supported = new int[0];
                callback.onFNumberChanged(current.shortValue(), supported);
            }
        }
    }

    // Checks the connection, then the registry, then the action, and stops at the first failure.
    // The three failures are reported as FAILED_COMMUNICATION_TO_CAMERA,
    // FAILED_COMMUNICATION_TO_CAMERA and UNSUPPORTED_ACTION. On success the handler is never
    // called; only the store's sender is told that the F_NUMBER setting changed.
    public final void setFNumber(
            int fNumber,
            final RepositoryHolder holder) {
        FNumberErrorHandler handler = new FNumberErrorHandler(holder);
        if (!this.camera.session.isConnected()) {
            handler.handleError(FNumberRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        ActionRegistry controller = this.camera.session.controller;
        if (controller == null) {
            handler.handleError(FNumberRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        SetFnumberAction action = (SetFnumberAction) controller.getAction(Actions.SET_FNUMBER);
        if (action == null) {
            handler.handleError(FNumberRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        // Narrowed to 16 bits. For example, 400 stays 400, 65535 becomes -1 with the same bit
        // pattern, and 65936 wraps to 400.
        action.fNumber = (short) fNumber;
        if (action.runAction()) {
            // Any exception from the notification is caught and dropped. It neither reaches the
            // error handler nor propagates to the caller.
            try {
                CameraPropRequests.CameraCommandSender settingCallback = holder.store.callback;
                CameraPropRequests.CameraSettingCommand change = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.F_NUMBER);
                settingCallback.onCameraSettingSelected(change);
                return;
            } catch (Exception e) {
                GetFNumberAction.logger.getClass();
                return;
            }
        }
        ActionResult result = action.getResult();
        if (result instanceof ActionErrorWithCode) {
            // Only this one response code is told apart. Every other code falls to
            // FAILED_COMMUNICATION_TO_CAMERA.
            short responseCode = ((ActionErrorWithCode) result).responseCode;
            GetFNumberAction.logger.getClass();
            // 8217 (0x2019) is the PTP "Device Busy" response
            handler.handleError(responseCode != 8217 ? FNumberRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    : FNumberRepository.SetterErrorCode.DEVICE_BUSY);
            return;
        }
        // A failure result of any other ActionResult type carries no response code and is always
        // reported as a communication failure.
        TagLogger log = GetFNumberAction.logger;
        FNumberRepository.SetterErrorCode code = FNumberRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        log.getClass();
        handler.handleError(code);
    }

    public FNumberController(GetFNumberAction camera) {
        this.camera = camera;
    }
}
