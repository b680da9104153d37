/*
 * Queued task that writes the camera's silent mode. It fetches the SET_SILENT_MODE action from the
 * session controller, sets the requested mode on the action and runs it. Success is announced to
 * the CameraCommandSender as a SILENT_MODE setting command. Every failure goes through a
 * SilentModeErrorHandler wrapping a PendingHolder built from this task. The repository setter
 * error code it receives is chosen from the session state, the requested value or the action's
 * result.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.SilentModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.SilentModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;

import java.util.Arrays;
import java.util.HashMap;

import app.action.factories.ActionRegistry;
import camera.actions.SetSilentModeAction;
import results.ActionResult;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;

/**
 * Sets the camera silent mode by mapping the {@link CameraSilentMode} value to the SDK's
 * {@link SilentMode} model and executing the silent mode action on the camera.
 */
public final class SetSilentModeTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(SetSilentModeTask.class);

    /**
     * Four use case setter codes have an entry; any other code looks up to null.
     */
    public static final HashMap<SilentModeUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(SilentModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(SilentModeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                    MapUtils.newEntry(SilentModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(SilentModeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            ));

    public final SilentModeErrorMapper cameraService;

    /**
     * Receives only the success notice; failure notices go through the error handler instead.
     */
    public final CameraPropRequests.CameraCommandSender settingWriter;

    public final CameraSilentMode silentMode;


    public SetSilentModeTask(SilentModeErrorMapper cameraService,
                             CameraPropRequests.CameraCommandSender settingWriter,
                             CameraSilentMode silentMode) {
        this.cameraService = cameraService;
        this.settingWriter = settingWriter;
        this.silentMode = silentMode;
    }


    @Override
    public int getPriority() {
        return 30;
    }


    @Override
    public Object call() {
        CameraSilentMode silentMode = this.silentMode;
        PendingHolder pendingHolder = new PendingHolder(this);
        CameraOperationHolder repository = this.cameraService.context;
        SilentModeErrorHandler errorHandler = new SilentModeErrorHandler(pendingHolder);
        ActionRegistry actionRegistry = repository.context.controller;
        // No controller means no session, which is reported as a communication failure.
        if (actionRegistry == null) {
            errorHandler.handleError(SilentModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_SILENT_MODE;
            SetSilentModeAction action;
            if (actionRegistry.hasAction(actions)) {
                action = (SetSilentModeAction) actionRegistry.getAction(actions);
            } else {
                action = null;
            }
            // A session without this action gets UNSUPPORTED_ACTION, and no write is tried.
            if (action == null) {
                errorHandler.handleError(SilentModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                // Only OFF and ON reach the switch, because UNKNOWN returns early below; a null
                // mode passes this test and then throws NullPointerException at the switch.
                if (silentMode != CameraSilentMode.UNKNOWN) {
                    SilentMode mode;
                    switch (silentMode) {
                        case OFF:
                            mode = SilentMode.OFF;
                            break;
                        case ON:
                            mode = SilentMode.ON;
                            break;
                        case UNKNOWN:
                            mode = SilentMode.UNKNOWN;
                            break;
                        default:
                            // Reached only for a CameraSilentMode constant not listed above.
                            throw new IncompatibleClassChangeError();
                    }
                    action.silentMode = mode;
                } else {
                    errorHandler.handleError(SilentModeRepository.SetterErrorCode.SYSTEM_ERROR);
                    // Returns at once, so the action never runs with its mode left unset.
                    return Boolean.TRUE;
                }
                // A true result means success; the result object is read only on failure.
                if (action.runAction()) {
                    try {
                        CameraPropRequests.CameraCommandSender settingWriter = this.settingWriter;
                        CameraPropRequests.CameraSettingCommand command = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.SILENT_MODE);
                        // Only the setting type is sent, not the new mode value.
                        settingWriter.onCameraSettingSelected(command);
                    } catch (Exception e) {
                        // failures while notifying the listener are ignored
                    }
                } else {
                    // Only an ActionErrorWithCode carries a real response code. An ActionTimeoutError or
                    // any other result gets a fixed code that is never 8217, so it always ends as
                    // FAILED_COMMUNICATION_TO_CAMERA.
                    ActionResult result = action.getResult();
                    // For example, an ActionErrorWithCode carrying 8217 gives DEVICE_BUSY, while
                    // one carrying any other code gives FAILED_COMMUNICATION_TO_CAMERA.
                    short responseCode = result instanceof ActionErrorWithCode ? ((ActionErrorWithCode) result).responseCode
                            : result instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
                    // 8217 (0x2019) is the PTP device busy response code
                    errorHandler.handleError(responseCode != 8217 ? SilentModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                            : SilentModeRepository.SetterErrorCode.DEVICE_BUSY);
                }
            }
        }
        // Every path that completes returns TRUE, failures included.
        return Boolean.TRUE;
    }
}
