/*
 * Runs as a priority-30 task that reads the camera's pre-capture post-release burst setting.
 * call() takes the action registry from the request context's connection and fetches the action
 * registered under GET_PRE_CAPTURE_POST_RELEASE_BURST. It executes the action and maps the device
 * value to CameraPreCapturePostReleaseBurst. A mapped value reaches the CameraChannel as a
 * PRE_CAPTURE_POST_RELEASE_BURST setting event. Each failure goes to a PreCaptureBurstErrorHandler
 * built on this task's StateHolder. Paths that finish normally return Boolean.TRUE.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePostReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePostReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePostReleaseBurst;
import camera.actions.SetPreCapturePostReleaseBurstAction;
import app.backend.CameraPropRequests.CameraChannel;
import app.backend.CameraPropRequests.SettingValue;
import app.action.factories.ActionRegistry;

import java.util.Arrays;
import java.util.HashMap;

public final class PreCaptureBurstGetter extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(PreCaptureBurstGetter.class);
    /**
     * Pairs each of the three use-case getter codes with the listener code of the same name.
     * Unlike the setter maps, it has no DEVICE_BUSY entry.
     */
    public static final HashMap<PreCapturePostReleaseBurstUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> ERROR_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));
    /**
     * Supplies the connection whose controller is the action registry.
     */
    public final CameraRequestContext source;
    /**
     * Receives the value read. An exception it throws is swallowed, and call() still returns TRUE.
     */
    public final CameraChannel listener;

    public PreCaptureBurstGetter(CameraRequestContext source, CameraChannel listener) {
        this.source = source;
        this.listener = listener;
    }

    @java.lang.Override
    public final int getPriority() {
        return 30;
    }

    @java.lang.Override
    public final java.lang.Object call() {
        LOG.getClass();
        CameraRequestContext requestContext = this.source;
        StateHolder stateHolder = new StateHolder(this);
        CameraConnectionHolder4 remoteSource = requestContext.source;
        PreCaptureBurstErrorHandler errorHandler = new PreCaptureBurstErrorHandler(stateHolder);
        CameraConnectionHolder4.LOG.getClass();
        ActionRegistry registry = remoteSource.connection.controller;
        // A null controller means no registry, reported as FAILED_COMMUNICATION_TO_CAMERA before
        // any action lookup.
        if (registry == null) {
            errorHandler.reportPreCaptureBurstError(PreCapturePostReleaseBurstRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            // getAction is called without a hasAction check. A null result is reported as
            // UNSUPPORTED_ACTION just below.
            SetPreCapturePostReleaseBurstAction action = (SetPreCapturePostReleaseBurstAction) registry.getAction(Actions.GET_PRE_CAPTURE_POST_RELEASE_BURST);
            if (action == null) {
                errorHandler.reportPreCaptureBurstError(PreCapturePostReleaseBurstRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else if (action.execute()) {
                PreCapturePostReleaseBurst value = (PreCapturePostReleaseBurst) action.getValueOrDefault(); // the value read
                CameraPreCapturePostReleaseBurst burst;
                // TIME_1 to TIME_3 and TIME_MAX map to the app constants of the same name. UNKNOWN
                // maps to null, so that reading is reported as SYSTEM_ERROR instead of being sent.
                switch (value) {
                    case TIME_1:
                        burst = CameraPreCapturePostReleaseBurst.TIME_1;
                        break;
                    case TIME_2:
                        burst = CameraPreCapturePostReleaseBurst.TIME_2;
                        break;
                    case TIME_3:
                        burst = CameraPreCapturePostReleaseBurst.TIME_3;
                        break;
                    case TIME_MAX:
                        burst = CameraPreCapturePostReleaseBurst.TIME_MAX;
                        break;
                    case UNKNOWN:
                        burst = null;
                        break;
                    default:
                        // A device constant not listed here throws, so call() ends abruptly and no
                        // callback hears of it.
                        throw new IncompatibleClassChangeError();
                }
                if (burst == null) {
                    errorHandler.reportPreCaptureBurstError(PreCapturePostReleaseBurstRepository.GetterErrorCode.SYSTEM_ERROR);
                } else {
                    // Only the listener call is guarded, so its exception is swallowed rather than
                    // reported as an error.
                    try {
                        CameraChannel listener = this.listener;
                        CameraPropRequests.SettingValue event = new CameraPropRequests.SettingValue(CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST, burst);
                        listener.onCameraSettingChanged(event);
                    } catch (Exception e) {
                        LOG.getClass();
                    }
                }
            } else {
                // A failed execute gives SYSTEM_ERROR here, not FAILED_COMMUNICATION_TO_CAMERA,
                // and the action's result is not inspected.
                errorHandler.reportPreCaptureBurstError(PreCapturePostReleaseBurstRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        }
        LOG.getClass();
        return java.lang.Boolean.TRUE;
    }
}
