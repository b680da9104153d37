/*
 * Reads the setting through the GET_PRE_CAPTURE_PRE_RELEASE_BURST action in the camera
 * repository's action registry. Failures pick their code in order: no registry gives
 * FAILED_COMMUNICATION_TO_CAMERA, and no registered action gives UNSUPPORTED_ACTION. A failed
 * execute or an UNKNOWN value gives SYSTEM_ERROR. A good value is translated from the camera
 * client's enum to the app's enum and delivered as a SettingValue tagged
 * PRE_CAPTURE_PRE_RELEASE_BURST. call returns true on every path that completes, whether or not
 * the read succeeded.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePreReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePreReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePreReleaseBurst;

import java.util.Arrays;
import java.util.HashMap;

import camera.actions.SetPreCapturePreReleaseBurstAction;
import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

/**
 * Reads the pre-capture pre-release burst setting from the camera. It either hands the value to
 * the listener or sends an error code through PreReleaseBurstGetterListener.
 */
public final class PreCaptureBurstGetter2 extends PrioritizedCallable {
    public final PreCapturePreReleaseBurstErrorMapper bridge;
    public final CameraChannel listener;
    public static final Logger2 logger = new Logger2(PreCaptureBurstGetter2.class);
    /**
     * Maps use-case getter codes to the listener codes of the same name; only these three codes
     * are covered.
     */
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                    IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePreReleaseBurstUseCase.GetterErrorCode.SYSTEM_ERROR,
                    IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));

    public PreCaptureBurstGetter2(
            PreCapturePreReleaseBurstErrorMapper bridge,
            CameraChannel listener) {
        this.bridge = bridge;
        this.listener = listener;
    }

    @Override
    public int getPriority() {
        // Priority 30, the same value ExposureProgramModeSetTask returns.
        return 30;
    }

    @Override
    public Object call() {
        logger.getClass();

        PreCapturePreReleaseBurstErrorMapper mapper = this.bridge;
        ServiceHolder2 holder = new ServiceHolder2(this);
        ServiceHolder3 repository = mapper.cameraRepository;
        PreReleaseBurstGetterListener errorForwarder = new PreReleaseBurstGetterListener(holder);
        ServiceHolder3.LOGGER.getClass();

        ActionRegistry registry = repository.service.controller;
        // A null controller counts as lost communication with the camera.
        if (registry == null) {
            errorForwarder.onGetError(PreCapturePreReleaseBurstRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // The registered action must be a SetPreCapturePreReleaseBurstAction; any other type
            // throws ClassCastException out of call.
            SetPreCapturePreReleaseBurstAction result = (SetPreCapturePreReleaseBurstAction) registry.getAction(Actions.GET_PRE_CAPTURE_PRE_RELEASE_BURST);
            if (result == null) {
                errorForwarder.onGetError(PreCapturePreReleaseBurstRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (result.execute()) {
                // If the action yields null, the switch below throws NullPointerException out of
                // call.
                PreCapturePreReleaseBurst cameraBurst = (PreCapturePreReleaseBurst) result.getValueOrDefault();
                CameraPreCapturePreReleaseBurst burst;
                // Example: TIME_5 from the camera becomes CameraPreCapturePreReleaseBurst.TIME_5.
                // UNKNOWN has no counterpart and becomes null, which is then reported as
                // SYSTEM_ERROR.
                switch (cameraBurst) {
                    case TIME_NON:
                        burst = CameraPreCapturePreReleaseBurst.TIME_NON;
                        break;
                    case TIME_3:
                        burst = CameraPreCapturePreReleaseBurst.TIME_3;
                        break;
                    case TIME_5:
                        burst = CameraPreCapturePreReleaseBurst.TIME_5;
                        break;
                    case TIME_10:
                        burst = CameraPreCapturePreReleaseBurst.TIME_10;
                        break;
                    case UNKNOWN:
                        burst = null;
                        break;
                    default:
                        // Reached only for a camera constant not named above.
                        throw new IncompatibleClassChangeError();
                }
                if (burst == null) {
                    errorForwarder.onGetError(PreCapturePreReleaseBurstRepository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // An exception from the listener is caught and logged, so call still returns
                    // true.
                    try {
                        CameraChannel settingListener = this.listener;
                        CameraPropRequests.SettingValue settingValue = new CameraPropRequests.SettingValue(CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST, burst);
                        ((CameraPropRequests.CameraChannel) settingListener).onCameraSettingChanged(settingValue);
                    } catch (Exception e) {
                        logger.getClass();
                    }
                }
            } else {
                errorForwarder.onGetError(PreCapturePreReleaseBurstRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        logger.getClass();

        return true;
    }
}
