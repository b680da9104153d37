/*
 * Reads the camera's capture-area crop as a prioritized job and publishes it as a
 * CAPTURE_AREA_CROP setting value. The action registry comes from the session of the use case's
 * delegate. A missing controller, a missing action, a failed run or an UNKNOWN crop each send a
 * repository getter error through a CaptureAreaCropNotifier, which wraps a holder built around
 * this job. A readable crop is pushed to the property channel instead, and the job returns TRUE
 * whatever the outcome.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraCaptureAreaCrop;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.CaptureAreaCropRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CaptureAreaCropUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CaptureAreaCrop;
import app.action.factories.ActionRegistry;
import camera.actions.GetCaptureAreaCropAction;
import app.backend.CameraPropRequests.CameraChannel;
import app.backend.CameraPropRequests.SettingValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class CaptureAreaCropGetter extends PrioritizedCallable {
    public static final TagLogger log = new TagLogger(CaptureAreaCropGetter.class);
    /**
     * Maps each of the three use-case getter error codes to the listener error code of the same
     * name.
     */
    public static final HashMap errorMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(CaptureAreaCropUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(CaptureAreaCropUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(CaptureAreaCropUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final ErrorCodeMapper useCase;
    public final CameraChannel propertySender;

    public CaptureAreaCropGetter(ErrorCodeMapper useCase2, CameraChannel propertySender2) {
        this.useCase = useCase2;
        this.propertySender = propertySender2;
    }

    @Override
    public final int getPriority() {
        // Fixed priority that this job reports to PrioritizedCallable.
        return 30;
    }

    @Override
    public final Object call() {
        log.getClass();
        ErrorCodeMapper useCase2 = this.useCase;
        // The notifier is given a holder around this job, and every error path below reports
        // through it.
        ConnectionHolder6 resultHolder = new ConnectionHolder6(this);
        ConnectionOwner reader = useCase2.delegate;
        CaptureAreaCropNotifier errorHandler = new CaptureAreaCropNotifier(resultHolder);
        ActionRegistry actionController = reader.session.controller;
        if (actionController == null) {
            errorHandler.notifyError(CaptureAreaCropRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            GetCaptureAreaCropAction action = (GetCaptureAreaCropAction) actionController.getAction(Actions.GET_CAPTURE_AREA_CROP);
            if (action == null) {
                errorHandler.notifyError(CaptureAreaCropRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (action.isSuccess()) {
                CaptureAreaCrop areaCrop = action.captureAreaCrop;
                CameraCaptureAreaCrop crop;
                // FX, DX, 1:1 and 16:9 map by name. UNKNOWN yields null and is reported as
                // SYSTEM_ERROR below, and a constant with no case throws
                // IncompatibleClassChangeError.
                switch (areaCrop) {
                    case RANGE_FX:
                        crop = CameraCaptureAreaCrop.RANGE_FX;
                        break;
                    case RANGE_DX:
                        crop = CameraCaptureAreaCrop.RANGE_DX;
                        break;
                    case RANGE_1_1:
                        crop = CameraCaptureAreaCrop.RANGE_1_1;
                        break;
                    case RANGE_16_9:
                        crop = CameraCaptureAreaCrop.RANGE_16_9;
                        break;
                    case UNKNOWN:
                        crop = null;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                if (crop == null) {
                    ConnectionOwner.LOG.getClass();
                    errorHandler.notifyError(CaptureAreaCropRepository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // A failure in the property channel is caught and only logged, so the job
                    // still finishes and returns TRUE.
                    try {
                        this.propertySender.onCameraSettingChanged(new SettingValue(CameraSettingItemType.CAPTURE_AREA_CROP, crop));
                    } catch (Exception e) {
                        log.getClass();
                    }
                }
            } else {
                // The action ran but did not succeed, and this is reported as SYSTEM_ERROR rather
                // than as a communication failure.
                ConnectionOwner.LOG.getClass();
                errorHandler.notifyError(CaptureAreaCropRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        log.getClass();
        // TRUE is returned on success and on every error path, so the result carries no outcome;
        // errors travel only through the notifier.
        return Boolean.TRUE;
    }
}
