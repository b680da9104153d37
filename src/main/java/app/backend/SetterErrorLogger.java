/*
 * A task with priority 30 that sets the pre-capture pre-release burst on the camera through a
 * SetPreCapturePreReleaseBurstAction. On success it notifies the CameraCommandSender. Failures go
 * to a PreCapturePreReleaseBurstErrorHandler built around a ConnectionHolder5 of this task. The
 * checks run in order: no controller gives FAILED_COMMUNICATION_TO_CAMERA, an unsupported action
 * gives UNSUPPORTED_ACTION, and an UNKNOWN burst gives SYSTEM_ERROR. Only then is the burst mapped
 * and the action run.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePreReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePreReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePreReleaseBurst;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import app.backend.CameraPropRequests.CameraCommandSender;
import camera.actions.SetPreCapturePreReleaseBurstAction;

public final class SetterErrorLogger extends PrioritizedCallable {
    public final PreCapturePreReleaseBurstErrorMapper service;
    public final CameraPreCapturePreReleaseBurst burst;
    public final CameraCommandSender listener;

    public static final TagLogger LOG = new TagLogger(SetterErrorLogger.class);
    /**
     * Static table from the use case's setter error codes to the listener's error codes of the
     * same name, with four entries.
     */
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    }));

    public SetterErrorLogger(PreCapturePreReleaseBurstErrorMapper service, CameraCommandSender listener, CameraPreCapturePreReleaseBurst burst) {
        this.service = service;
        this.listener = listener;
        this.burst = burst;
    }

    @Override
    public final int getPriority() {
        // Same priority as StillFocusModeLogger.
        return 30;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        PreCapturePreReleaseBurstErrorMapper service = this.service;
        CameraPreCapturePreReleaseBurst burst = this.burst;
        // Every failure below is reported through this error handler, which is built around a
        // holder of this task.
        ConnectionHolder5 holder = new ConnectionHolder5(this);
        ServiceHolder3 repository = service.cameraRepository;
        PreCapturePreReleaseBurstErrorHandler errorForwarder = new PreCapturePreReleaseBurstErrorHandler(holder);
        ActionRegistry registry = repository.service.controller;
        if (registry == null) {
            errorForwarder.onSetterError(PreCapturePreReleaseBurstRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_PRE_CAPTURE_PRE_RELEASE_BURST;
            SetPreCapturePreReleaseBurstAction action;
            // isSupported is checked before getAction, so an unsupported action is treated exactly
            // like a missing one.
            if (registry.isSupported(actions)) {
                action = (SetPreCapturePreReleaseBurstAction) registry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                errorForwarder.onSetterError(PreCapturePreReleaseBurstRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else if (burst == CameraPreCapturePreReleaseBurst.UNKNOWN) {
                errorForwarder.onSetterError(PreCapturePreReleaseBurstRepository.SetterErrorCode.SYSTEM_ERROR);
            } else {
                PreCapturePreReleaseBurst ptpBurst;
                // Each burst value maps to the action-side value of the same name. A null burst
                // passes the UNKNOWN check and fails here with NullPointerException.
                switch (burst) {
                    case TIME_NON:
                        ptpBurst = PreCapturePreReleaseBurst.TIME_NON;
                        break;
                    case TIME_3:
                        ptpBurst = PreCapturePreReleaseBurst.TIME_3;
                        break;
                    case TIME_5:
                        ptpBurst = PreCapturePreReleaseBurst.TIME_5;
                        break;
                    case TIME_10:
                        ptpBurst = PreCapturePreReleaseBurst.TIME_10;
                        break;
                    case UNKNOWN:
                        ptpBurst = PreCapturePreReleaseBurst.UNKNOWN;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                action.preCapturePreReleaseBurst = ptpBurst;
                // On success the listener is told that the PRE_CAPTURE_PRE_RELEASE_BURST item was
                // selected. An exception from the listener is caught, so the task still completes.
                if (action.runAction()) {
                    try {
                        CameraCommandSender listener = this.listener;
                        CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST);
                        listener.onCameraSettingSelected(event);
                    } catch (Exception e) {
                        LOG.getClass();
                    }
                } else {
                    // A timeout becomes -4095 and any other uncoded error becomes 8192, so neither
                    // can equal 8217.
                    ActionResult error = action.getError();
                    // Errors without a camera response code map to fixed codes.
                    short code = error instanceof ActionErrorWithCode ? ((ActionErrorWithCode) error).responseCode
                            : error instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
                    ServiceHolder3.LOGGER.getClass();
                    // Only response code 8217 becomes DEVICE_BUSY; every other code becomes
                    // FAILED_COMMUNICATION_TO_CAMERA. Example: a coded error 8217 gives
                    // DEVICE_BUSY, while a timeout gives -4095 and so
                    // FAILED_COMMUNICATION_TO_CAMERA.
                    errorForwarder.onSetterError(code != 8217 ? PreCapturePreReleaseBurstRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                            : PreCapturePreReleaseBurstRepository.SetterErrorCode.DEVICE_BUSY);
                }
            }
        }
        LOG.getClass();
        // TRUE is returned on every path that does not throw. Outcomes reach others only through
        // the listener and the error handler.
        return Boolean.TRUE;
    }
}
