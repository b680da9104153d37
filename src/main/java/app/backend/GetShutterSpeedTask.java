/*
 * Queues a shutter speed read. call hands the repository a getter listener that wraps this task,
 * so the value or error arrives later through that listener rather than as the call result. The
 * static map translates the use case's getter error codes into the listener interface's codes.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.remote.ShutterSpeedUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

import app.backend.CameraPropRequests.CameraChannel;

public final class GetShutterSpeedTask extends PrioritizedCallable {
    public static final TagLogger logger;
    public final ShutterSpeedErrorMaps service;
    public final CameraChannel listener;
    public static final HashMap<ShutterSpeedUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> errorCodeMap;

    public GetShutterSpeedTask(final ShutterSpeedErrorMaps service, final CameraChannel listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        GetShutterSpeedTask.logger.getClass();
        final ShutterSpeedErrorMaps shutterSpeedUseCase = this.service;
        final ShutterSpeedGetterListener callback = new ShutterSpeedGetterListener(new DelegateWrapper(this));
        shutterSpeedUseCase.repository.getShutterSpeed(callback);
        // Returns true as soon as the request is issued; it does not reflect whether the read
        // succeeded.
        return true;
    }

    static {
        logger = new TagLogger(GetShutterSpeedTask.class);
        // Three one-to-one entries; looking up any other getter code yields null.
        errorCodeMap = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ShutterSpeedUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ShutterSpeedUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ShutterSpeedUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    }
}
