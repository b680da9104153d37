/*
 * A prioritized callable that pushes one auto-ISO on/off value to the camera through the session's
 * action registry. call() resolves the registry, fetches the SET_ISO_AUTO_CONTROL action, converts
 * the CameraIsoAutoControl to a Boolean through IsoAutoControlHelper.controlToBoolMap, and runs
 * the action. Success is announced to the CameraCommandSender as an ISO_AUTO_CONTROL setting
 * command. Each failure is reduced to an IsoAutoControlRepository.SetterErrorCode and handed to an
 * IsoAutoControlErrorHandler. The task's return value does not reflect the outcome.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.IsoAutoControlUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import camera.actions.SetIsoAutoControlAction;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Sets the auto-ISO control state (on/off) on the camera. */
public final class IsoAutoControlSetTask extends PrioritizedCallable {

    public static final TagLogger logger = new TagLogger(IsoAutoControlSetTask.class);
    /**
     * Four entries, each translating a use-case setter code to the listener code of the same name.
     * A use-case code outside these four looks up as null.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(IsoAutoControlUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(IsoAutoControlUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(IsoAutoControlUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(IsoAutoControlUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final IsoAutoControlErrorMaps session;
    public final CameraCommandSender cameraController;
    public final CameraIsoAutoControl isoAutoControl;

    public IsoAutoControlSetTask(final IsoAutoControlErrorMaps session, final CameraCommandSender cameraController, final CameraIsoAutoControl isoAutoControl) {
        this.session = session;
        this.cameraController = cameraController;
        this.isoAutoControl = isoAutoControl;
    }

    @Override
    public final int getPriority() {
        // Priority 30, the same value RegisterCallbackTask reports.
        return 30;
    }

    @Override
    public final Object call() {
        IsoAutoControlSetTask.logger.getClass();
        final IsoAutoControlErrorMaps session = this.session;
        final CameraIsoAutoControl isoAutoControl = this.isoAutoControl;
        // The error handler is built around a ConnectionStateHolder that wraps this task. Every
        // failure path below goes through this one callback instance.
        final ConnectionStateHolder stateHolder = new ConnectionStateHolder(this);
        final IsoAutoControlHelper repository = session.parent;
        final IsoAutoControlErrorHandler callback = new IsoAutoControlErrorHandler(stateHolder);
        final ActionRegistry actionRegistry = repository.gateway.controller;
        // A null registry means no action can be looked up. It is reported as
        // FAILED_COMMUNICATION_TO_CAMERA, and the camera is not contacted.
        if (actionRegistry == null) {
            callback.handleIsoError(IsoAutoControlRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            SetIsoAutoControlAction action = null;
            // isSupported is checked first. If it is false, or getAction returns null, action
            // stays null and the next branch reports UNSUPPORTED_ACTION.
            if (actionRegistry.isSupported(Actions.SET_ISO_AUTO_CONTROL)) {
                action = (SetIsoAutoControlAction) actionRegistry.getAction(Actions.SET_ISO_AUTO_CONTROL);
            }
            if (action == null) {
                callback.handleIsoError(IsoAutoControlRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                final HashMap controlValueMap = IsoAutoControlHelper.controlToBoolMap;
                // A control value absent from controlToBoolMap reports SYSTEM_ERROR without
                // contacting the camera.
                if (controlValueMap.containsKey(isoAutoControl)) {
                    action.autoControl = (Boolean) controlValueMap.get(isoAutoControl);
                    // runAction() returning true is the only route to the success notification. A
                    // false result leads to getError() below.
                    if (action.runAction()) {
                        // An exception thrown while notifying the sender is caught here. A failing
                        // listener therefore cannot turn a completed camera write into an error
                        // report.
                        try {
                            final CameraCommandSender sender = this.cameraController;
                            final CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.ISO_AUTO_CONTROL);
                            sender.onCameraSettingSelected(event);
                        } catch (Exception ex) {
                            IsoAutoControlSetTask.logger.getClass();
                        }
                    } else {
                        final ActionResult error = action.getError();
                        // A ActionErrorWithCode supplies its own code, an ActionTimeoutError gives
                        // -4095, and anything else gives 8192. Neither fallback equals 8217, so
                        // only a ActionErrorWithCode carrying 8217 becomes DEVICE_BUSY. Every other
                        // failure becomes FAILED_COMMUNICATION_TO_CAMERA.
                        final short responseCode = error instanceof ActionErrorWithCode ? ((ActionErrorWithCode) error).responseCode
                                : error instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
                        IsoAutoControlHelper.logger.getClass();
                        // 8217 (0x2019) is the camera's busy response
                        callback.handleIsoError(responseCode != 8217 ? IsoAutoControlRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                                : IsoAutoControlRepository.SetterErrorCode.DEVICE_BUSY);
                    }
                } else {
                    callback.handleIsoError(IsoAutoControlRepository.SetterErrorCode.SYSTEM_ERROR);
                }
            }
        }
        IsoAutoControlSetTask.logger.getClass();
        // Every path that reaches this line returns TRUE, including the ones that reported an
        // error. Callers must learn the outcome from the handler or the sender, not from this
        // value.
        return Boolean.TRUE;
    }
}
