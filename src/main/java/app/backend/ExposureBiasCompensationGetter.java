/*
 * Reads the camera's exposure bias compensation as a prioritized task. call() builds a result
 * chain, StateHolder4 wrapping this task inside an ExposureBiasCompensationNotifier, and then
 * tries the SET_EXPOSURE_COMPENSATION action, which reports both the current value and the pending
 * values. When that action is absent or rejected, it falls back to
 * ExposureBiasCompensationFetcher.getExposureCompensation. Values and errors go through the
 * notifier, not through call()'s return value.
 */
package app.backend;

import camera.actions.SetExposureCompensationAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureBiasCompensationUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ExposureBiasCompensationGetter extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(ExposureBiasCompensationGetter.class);
    /**
     * Maps each of the use case's three getter error codes to the listener error code of the same
     * name.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(ExposureBiasCompensationUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
            IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ExposureBiasCompensationUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
            IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ExposureBiasCompensationUseCase.GetterErrorCode.SYSTEM_ERROR,
            IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final ExposureBiasErrorMapper connection;
    public final CameraChannel listener;

    public ExposureBiasCompensationGetter(ExposureBiasErrorMapper connection, CameraChannel listener) {
        this.connection = connection;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        // Fixed priority 30, the same as WideAreaAfcGetter and above the 20 of ThumbnailCommand.
        return 30;
    }

    @Override
    public final Object call() {
        logger.getClass();
        ExposureBiasErrorMapper useCase = connection;
        StateHolder4 callback = new StateHolder4(this);
        ExposureBiasCompensationFetcher repository = useCase.repository;
        ExposureBiasCompensationNotifier resultHandler = new ExposureBiasCompensationNotifier(callback);
        ActionRegistry actionRegistry = repository.client.controller;
        // With no action registry nothing can be sent to the camera, so the request fails as
        // FAILED_COMMUNICATION_TO_CAMERA without touching any action.
        if (actionRegistry == null) {
            resultHandler.sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_EXPOSURE_COMPENSATION;
            SetExposureCompensationAction action;
            // A registry without the setter action leaves action null, which selects the
            // getter-only path below.
            if (actionRegistry.hasAction(actions)) {
                action = (SetExposureCompensationAction) actionRegistry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // Example: no SET action and GET_EXPOSURE_COMPENSATION unsupported gives
                // UNSUPPORTED_ACTION, while no SET action but GET supported reads the value
                // through the fetcher.
                if (!actionRegistry.isActionSupported(Actions.GET_EXPOSURE_COMPENSATION)) {
                    resultHandler.sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode.UNSUPPORTED_ACTION);
                } else {
                    ExposureBiasCompensationFetcher.getExposureCompensation(actionRegistry, resultHandler);
                }
            } else if (action.execute()) {
                // On success the current value is sent as a short, together with the copied
                // pending values, or with a new empty list when hasPendingValues() is false.
                if (action.hasPendingValues()) {
                    resultHandler.sendExposureBiasCompensation(action.copyPendingValues(), ((Short) action.getValueOrDefault()).shortValue());
                } else {
                    resultHandler.sendExposureBiasCompensation(new ArrayList(), ((Short) action.getValueOrDefault()).shortValue());
                }
            } else {
                // The failure is logged first. A rejection then retries through the getter path,
                // and any other failure is reported as FAILED_COMMUNICATION_TO_CAMERA.
                CommandResultUtil.logFailure("SetExposureCompensationAction", action.getError());
                // Some failures can still be answered through the fallback path
                if (CommandResultUtil.isRejected(action.getError())) {
                    ExposureBiasCompensationFetcher.getExposureCompensation(actionRegistry, resultHandler);
                } else {
                    resultHandler.sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        // TRUE is returned on every branch; it only marks that the task ran.
        return Boolean.TRUE;
    }
}
