/*
 * Sets the camera's exposure bias compensation as a PrioritizedCallable with priority 30. call()
 * reaches the action registry through errorMapper.repository.client.controller, writes the
 * compensation into the SET_EXPOSURE_COMPENSATION action and runs it. On success, eventSender is
 * told that EXPOSURE_BIAS_COMPENSATION changed; each failure goes to an ExposureBiasErrorHandler
 * built around this task. call() returns TRUE on every path, so outcomes travel only through the
 * handler and the sender.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureBiasCompensationUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import camera.actions.SetExposureCompensationAction;
import app.backend.CameraPropRequests.CameraCommandSender;
import app.action.factories.ActionRegistry;
import results.ActionResult;
import results.ActionErrorWithCode;

import java.util.Arrays;
import java.util.HashMap;

public final class ExposureBiasCompensationCallable extends PrioritizedCallable {

    public static final TagLogger logger = new TagLogger(ExposureBiasCompensationCallable.class);

    /**
     * Translates use-case setter codes into listener codes of the same name, with four entries.
     */
    public static final HashMap<ExposureBiasCompensationUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(ExposureBiasCompensationUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(ExposureBiasCompensationUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                    MapUtils.newEntry(ExposureBiasCompensationUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(ExposureBiasCompensationUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            ));

    public final ExposureBiasErrorMapper errorMapper;

    public final CameraCommandSender eventSender;

    /**
     * Narrowed to short when sent, so values outside -32768 to 32767 wrap: 40000 becomes -25536.
     */
    public final int compensation;

    public ExposureBiasCompensationCallable(ExposureBiasErrorMapper errorMapper, CameraCommandSender eventSender, int compensation) {
        this.errorMapper = errorMapper;
        this.eventSender = eventSender;
        this.compensation = compensation;
    }

    @Override
    public final int getPriority() {
        // Priority relative to other PrioritizedCallable tasks; the FTP status task uses 20.
        return 30;
    }

    @Override
    public final Object call() {
        ExposureBiasErrorMapper errorMapper = this.errorMapper;
        int compensation = this.compensation;
        // Created before any check, so every failure path reports through the same handler.
        ExposureBiasErrorHandler errorHandler = new ExposureBiasErrorHandler(new SessionManagerHolder(this));
        ExposureBiasCompensationFetcher repository = errorMapper.repository;
        ActionRegistry registry = repository.client.controller;
        if (registry == null) {
            errorHandler.handleError(ExposureBiasCompensationRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actionType = Actions.SET_EXPOSURE_COMPENSATION;
            SetExposureCompensationAction action;
            // An action the registry does not offer is reported as UNSUPPORTED_ACTION rather than
            // fetched.
            if (registry.hasAction(actionType)) {
                action = (SetExposureCompensationAction) registry.getAction(actionType);
            } else {
                action = null;
            }
            if (action == null) {
                errorHandler.handleError(ExposureBiasCompensationRepository.SetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                action.exposureCompensation = (short) compensation;
                if (action.runAction()) {
                    try {
                        CameraCommandSender eventSender = this.eventSender;
                        // Sent only after runAction succeeds.
                        eventSender.onCameraSettingSelected(new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION));
                    } catch (Exception e) {
                        // a failed change notification does not fail the setting
                    }
                } else {
                    ActionResult error = action.getError();
                    // Only 8217 becomes DEVICE_BUSY. Every other code, and any error without one,
                    // becomes FAILED_COMMUNICATION_TO_CAMERA, so this method never reports
                    // SYSTEM_ERROR.
                    if (error instanceof ActionErrorWithCode) {
                        short responseCode = ((ActionErrorWithCode) error).code;
                        // 8217 (0x2019) is the PTP "device busy" response code
                        errorHandler.handleError(responseCode != 8217
                                ? ExposureBiasCompensationRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                                : ExposureBiasCompensationRepository.SetterErrorCode.DEVICE_BUSY);
                    } else {
                        errorHandler.handleError(ExposureBiasCompensationRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    }
                }
            }
        }
        return Boolean.TRUE;
    }
}
