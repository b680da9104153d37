/*
 * Queues a compression mode change as a priority-30 PrioritizedCallable. call hands the stored
 * mode to setCompressionMode with a CompressionSettingErrorNotifier that holds this task.
 * ERROR_MAP translates each of the four CompressionSettingUseCase setter codes to the
 * ISetCameraSettingPropListener code of the same name. get with any other key returns null, and as
 * a raw HashMap its values need a cast.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CompressionSettingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

import java.util.Arrays;
import java.util.HashMap;

public final class SetCompressionTask extends PrioritizedCallable {

    // エラーコードマッピング (UseCase → ISetCameraSettingPropListener)
    public static final HashMap ERROR_MAP = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(CompressionSettingUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(CompressionSettingUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(CompressionSettingUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(CompressionSettingUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));

    public static final Logger2 LOG = new Logger2(SetCompressionTask.class);

    /**
     * The three fields are final and set once, so one task instance always sends the same mode to
     * the same listener.
     */
    public final CompressionSettingController useCase;
    public final CameraCommandSender listener;
    public final CameraCompressionMode mode;

    public SetCompressionTask(CompressionSettingController useCase,
                                  CameraCommandSender listener,
                                  CameraCompressionMode mode) {
        this.useCase = useCase;
        this.listener  = listener;
        this.mode  = mode;
    }

    @Override
    public int getPriority() {
        // Same priority as SetLiveViewSelectorTask and StartSessionTask, and above
        // RestartLiveViewTask's 20.
        return 30;
    }

    /**
     * Returns true once the request is handed to the use case, and the outcome arrives later
     * through CompressionSettingErrorNotifier. Returns false only when the call itself throws.
     */
    @Override
    public Object call() {
        try {
            useCase.setCompressionMode(mode, new CompressionSettingErrorNotifier(this));
            return true;
        } catch (Exception unused) {
            LOG.getClass();
            return false;
        }
    }
}
