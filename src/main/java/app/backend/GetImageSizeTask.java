/*
 * A prioritized task that reads the camera's current image size and reports it to a CameraChannel.
 * call() takes the action registry from repository.camera.source.controller and fetches the
 * GET_IMAGE_SIZE action. It runs that action on the calling thread, maps the action's size to a
 * CameraImageSize, and sends it to the channel as an IMAGE_SIZE SettingValue. Failures go through
 * an ImageSizeErrorHandler built over a ServiceHolder5 that wraps this task. ERROR_CODE_MAP
 * translates use-case getter codes into listener codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ImageSizeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ImageSizeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import app.action.factories.ActionRegistry;
import camera.actions.GetImageSizeAction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GetImageSizeTask extends PrioritizedCallable {
    public static final Logger2 LOGGER = new Logger2(GetImageSizeTask.class);
    /**
     * Three entries, each pairing a use-case code with the listener code of the same name. Any
     * other key looks up to null.
     */
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(ImageSizeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ImageSizeUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ImageSizeUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public final CameraPropRequests.CameraChannel listener;
    public final ImageSizeController repository;

    public GetImageSizeTask(ImageSizeController repository, CameraPropRequests.CameraChannel listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        // Fixed at 30 for every instance. How this value ranks against other tasks depends on how
        // PrioritizedCallable priorities are compared.
        return 30;
    }

    @Override
    public final Object call() {
        LOGGER.getClass();
        ImageSizeController imageSizeController = this.repository;
        // Errors reach this task back through the ServiceHolder5 handler chain, while a successful
        // size is sent straight to listener further down.
        ServiceHolder5 holder = new ServiceHolder5(this);
        ImageSizeMapper camera = imageSizeController.camera;
        ImageSizeErrorHandler callback = new ImageSizeErrorHandler(holder);
        ActionRegistry actionRegistry = camera.source.controller;
        // Without a registry there is no action to look up, so the task reports
        // FAILED_COMMUNICATION_TO_CAMERA and goes on to return TRUE.
        if (actionRegistry == null) {
            callback.onImageSizeError(ImageSizeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            GetImageSizeAction action = (GetImageSizeAction) actionRegistry.get(Actions.GET_IMAGE_SIZE);
            // If the registry has no GET_IMAGE_SIZE action, the task reports UNSUPPORTED_ACTION.
            if (action == null) {
                callback.onImageSizeError(ImageSizeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                // action.imageSize is read only after execute() returns true. A false result is
                // reported as SYSTEM_ERROR in the else branch.
                if (action.execute()) {
                    CameraImageSize cameraImageSize;
                    // Each named size maps to the CameraImageSize constant of the same name; for
                    // example, SIZE_DX_M gives CameraImageSize.SIZE_DX_M. UNKNOWN gives null,
                    // which is turned into SYSTEM_ERROR below. A null imageSize throws
                    // NullPointerException at the switch itself.
                    switch (action.imageSize) {
                        case SIZE_FX_L:
                            cameraImageSize = CameraImageSize.SIZE_FX_L;
                            break;
                        case SIZE_FX_M:
                            cameraImageSize = CameraImageSize.SIZE_FX_M;
                            break;
                        case SIZE_FX_S:
                            cameraImageSize = CameraImageSize.SIZE_FX_S;
                            break;
                        case SIZE_DX_L:
                            cameraImageSize = CameraImageSize.SIZE_DX_L;
                            break;
                        case SIZE_DX_M:
                            cameraImageSize = CameraImageSize.SIZE_DX_M;
                            break;
                        case SIZE_DX_S:
                            cameraImageSize = CameraImageSize.SIZE_DX_S;
                            break;
                        case SIZE_1_1_L:
                            cameraImageSize = CameraImageSize.SIZE_1_1_L;
                            break;
                        case SIZE_1_1_M:
                            cameraImageSize = CameraImageSize.SIZE_1_1_M;
                            break;
                        case SIZE_1_1_S:
                            cameraImageSize = CameraImageSize.SIZE_1_1_S;
                            break;
                        case SIZE_16_9_L:
                            cameraImageSize = CameraImageSize.SIZE_16_9_L;
                            break;
                        case SIZE_16_9_M:
                            cameraImageSize = CameraImageSize.SIZE_16_9_M;
                            break;
                        case SIZE_16_9_S:
                            cameraImageSize = CameraImageSize.SIZE_16_9_S;
                            break;
                        case UNKNOWN:
                            cameraImageSize = null;
                            break;
                        default:
                            // This is reached only for a constant the switch does not list. The
                            // error propagates out of call() and is not reported through callback.
                            throw new IncompatibleClassChangeError();
                    }
                    // An UNKNOWN size is reported with the same SYSTEM_ERROR code as a failed
                    // execute(), so the listener cannot tell the two cases apart.
                    if (cameraImageSize == null) {
                        ImageSizeMapper.log.getClass();
                        callback.onImageSizeError(ImageSizeRepository.GetterErrorCode.SYSTEM_ERROR);
                    } else {
                        // Listener exceptions, including a failed cast to CameraChannel,
                        // are dropped, and the task still returns TRUE.
                        try {
                            CameraPropRequests.CameraChannel channel = this.listener;
                            CameraSettingItemType type = CameraSettingItemType.IMAGE_SIZE;
                            CameraPropRequests.SettingValue setting = new CameraPropRequests.SettingValue(type, cameraImageSize);
                            ((CameraPropRequests.CameraChannel) channel).onCameraSettingChanged(setting);
                        } catch (Exception e) {
                            LOGGER.getClass();
                        }
                    }
                } else {
                    ImageSizeMapper.log.getClass();
                    callback.onImageSizeError(ImageSizeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            }
        }
        LOGGER.getClass();
        // TRUE is returned on every path that does not throw, error paths included, so the return
        // value does not signal success. Outcomes travel only through listener and callback.
        return Boolean.TRUE;
    }
}
