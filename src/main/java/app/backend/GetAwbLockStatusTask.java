package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.remote.AwbLockStatusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The AWB lock status read, as far as StateHolder3 and AwbLockStatusErrorHandler reach it: the
 * listener an error is reported to, and the use-case to listener error table (same names, as
 * AeLockStatusTask maps the AE lock codes).
 */
public final class GetAwbLockStatusTask {
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(AwbLockStatusUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(AwbLockStatusUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                    IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(AwbLockStatusUseCase.GetterErrorCode.SYSTEM_ERROR,
                    IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));

    public final CameraPropRequests.CameraChannel listener;

    public GetAwbLockStatusTask(CameraPropRequests.CameraChannel listener) {
        this.listener = listener;
    }
}
