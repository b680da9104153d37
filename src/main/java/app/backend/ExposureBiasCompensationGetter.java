package app.backend;

import cameraactions.ActionSupport;
import cameraactions.ExposureCompensationAction;
import app.action.factories.ActionRegistry;
import camerasetting.CameraChannel;

import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureBiasCompensationUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the exposure bias compensation candidates and the current value through the
 * SET_EXPOSURE_COMPENSATION action. If the action is unavailable or fails in a recoverable way, it
 * falls back to another path.
 */
public final class ExposureBiasCompensationGetter extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(ExposureBiasCompensationGetter.class);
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
        return 30;
    }

    @Override
    public final Object call() {
        logger.getClass();
        ExposureBiasErrorMapper useCase = connection;
        ExposureBiasGetterCallback callback = new ExposureBiasGetterCallback(this);
        ExposureBiasRepository repository = useCase.repository;
        ExposureBiasResultHandler resultHandler = new ExposureBiasResultHandler(callback);
        ActionRegistry actionRegistry = repository.cameraConnection.actionRegistry;
        if (actionRegistry == null) {
            resultHandler.handleError(ExposureBiasCompensationRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_EXPOSURE_COMPENSATION;
            ExposureCompensationAction action;
            // hasAction is checked first, so an absent action becomes null and takes the fallback
            // branch.
            if (actionRegistry.hasAction(actions)) {
                action = (ExposureCompensationAction) actionRegistry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // Without the action, the fallback is tried only if the registry allows it.
                // Otherwise the result is UNSUPPORTED_ACTION.
                if (!ActionSupport.canUseFallback(actionRegistry)) {
                    resultHandler.handleError(ExposureBiasCompensationRepository.GetterErrorCode.UNSUPPORTED_ACTION);
                } else {
                    ExposureBiasRepository.fetchViaFallback(actionRegistry, resultHandler);
                }
            } else if (action.execute()) {
                if (action.hasCandidates()) {
                    // The current value is cast to Short, so a value of any other type throws
                    // ClassCastException out of call().
                    resultHandler.handleResult(action.getCandidates(), ((Short) action.getCurrentValue()).shortValue());
                } else {
                    // Without candidates, the current value is still reported, paired with an
                    // empty list rather than null.
                    resultHandler.handleResult(new ArrayList(), ((Short) action.getCurrentValue()).shortValue());
                }
            } else {
                ActionErrorUtils.logActionError("SetExposureCompensationAction", action.getResponseCode());
                // Some failures can still be answered through the fallback path
                if (ActionErrorUtils.isRecoverable(action.getResponseCode())) {
                    ExposureBiasRepository.fetchViaFallback(actionRegistry, resultHandler);
                } else {
                    // A response code that cannot be recovered is reported as a communication
                    // failure, not SYSTEM_ERROR.
                    resultHandler.handleError(ExposureBiasCompensationRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        // Always TRUE. Results and errors go through resultHandler.
        return Boolean.TRUE;
    }
}
