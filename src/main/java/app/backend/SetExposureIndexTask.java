/*
 * Writes an ISO exposure index to the camera. call walks a chain of guards (connected, controller
 * present, SET_ISO action present) and reports the first failure through a setter callback that
 * wraps this task. When every guard passes, it stores the value on the action and runs it. Success
 * is announced directly to the command sender as an EXPOSURE_INDEX_EX setting change, while
 * failures are sorted into communication, busy or unsupported codes. The static map translates
 * use-case setter codes into the listener interface's codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureIndexExRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureIndexExUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;
import java.util.HashMap;

import camera.actions.SetIsoAction;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import app.backend.CameraPropRequests.CameraCommandSender;

public final class SetExposureIndexTask extends PrioritizedCallable {
    public static final TagLogger logger;
    public final ExposureIndexErrorMaps settings;
    /**
     * Raw ISO value passed to the action unchanged; no range check happens here.
     */
    public final int value;
    public final CameraCommandSender listener;
    public static final HashMap<ExposureIndexExUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap;

    public SetExposureIndexTask(final ExposureIndexErrorMaps settings, final CameraCommandSender listener, final int value) {
        this.settings = settings;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        SetExposureIndexTask.logger.getClass();
        final ExposureIndexErrorMaps exposureIsoGetter = this.settings;
        final int value = this.value;
        final DelegateHolder callback = new DelegateHolder(this);
        final IsoReadAction action = exposureIsoGetter.owner;
        final ExposureIndexSetterCallback listener = new ExposureIndexSetterCallback(callback);
        if (!action.context.isConnected()) {
            listener.onSetterError(ExposureIndexExRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            final ActionRegistry registry = action.context.controller;
            // A connected context can still lack a controller, and that case is treated the same
            // as being disconnected.
            if (registry == null) {
                listener.onSetterError(ExposureIndexExRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            } else {
                final SetIsoAction isoAction = (SetIsoAction) registry.getAction(Actions.SET_ISO);
                if (isoAction == null) {
                    listener.onSetterError(ExposureIndexExRepository.SetterErrorCode.UNSUPPORTED_ACTION);
                } else {
                    // Assigned before runAction, since the action carries its input as a field
                    // rather than as an argument.
                    isoAction.iso = value;
                    if (isoAction.runAction()) {
                        // A failure while notifying the sender is caught so it cannot escape call;
                        // the write itself has already succeeded at this point.
                        try {
                            final CameraCommandSender sender = this.listener;
                            sender.onCameraSettingSelected(new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.EXPOSURE_INDEX_EX));
                        } catch (Exception e) {
                            SetExposureIndexTask.logger.getClass();
                        }
                    } else {
                        final ActionResult actionError = isoAction.getError();
                        // Only errors that carry a camera response code can be told apart. A code
                        // of 8217 maps to DEVICE_BUSY and any other code, say 8194, to
                        // FAILED_COMMUNICATION_TO_CAMERA; errors without a code always count as
                        // communication failures.
                        if (actionError instanceof ActionErrorWithCode) {
                            final short errCode = ((ActionErrorWithCode) actionError).responseCode;
                            IsoReadAction.log.getClass();
                            // 8217 is the response code the camera returns while busy
                            listener.onSetterError((errCode != 8217) ? ExposureIndexExRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA : ExposureIndexExRepository.SetterErrorCode.DEVICE_BUSY);
                        } else {
                            final TagLogger logger = IsoReadAction.log;
                            final ExposureIndexExRepository.SetterErrorCode failedCommunicationToCamera = ExposureIndexExRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                            logger.getClass();
                            listener.onSetterError(failedCommunicationToCamera);
                        }
                    }
                }
            }
        }
        SetExposureIndexTask.logger.getClass();
        // Always true: the outcome is delivered through the callbacks, never through this return
        // value.
        return true;
    }

    static {
        logger = new TagLogger(SetExposureIndexTask.class);
        // Maps four setter codes one to one; any code outside them looks up as null.
        errorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ExposureIndexExUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ExposureIndexExUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(ExposureIndexExUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ExposureIndexExUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    }
}
