/*
 * Wraps one white balance change as a prioritized callable. call passes the value to the setter
 * together with a ProviderHolder4 built on this task, then returns Boolean.TRUE or Boolean.FALSE.
 * A static table converts use-case setter error codes into the setting-listener error codes of the
 * same names.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WhiteBalanceUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

import java.util.Arrays;
import java.util.HashMap;

public final class WhiteBalanceSetTask extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(WhiteBalanceSetTask.class);

    @Override
    public final int getPriority() {
        return 30;
    }

    public final CameraCommandSender settingListener;
    public final CameraWhiteBalance whiteBalance;
    public final WhiteBalanceSetter executor;

    public WhiteBalanceSetTask(WhiteBalanceSetter executor, CameraCommandSender settingListener, CameraWhiteBalance whiteBalance) {
        this.executor = executor;
        this.settingListener = settingListener;
        this.whiteBalance = whiteBalance;
    }

    @Override
    public final Object call() {
        try {
            executor.setWhiteBalance(whiteBalance, new ProviderHolder4(this));
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Static and shared by all tasks. Each of the four setter codes maps to the listener code with
     * the same name, and a setter code outside these four gets null from get.
     */
    public static final HashMap<WhiteBalanceUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap = MapUtils.toHashMap(
            Arrays.asList(
                    MapUtils.newEntry(WhiteBalanceUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(WhiteBalanceUseCase.SetterErrorCode.DEVICE_BUSY,
                            ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                    MapUtils.newEntry(WhiteBalanceUseCase.SetterErrorCode.UNSUPPORTED_ACTION,
                            ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(WhiteBalanceUseCase.SetterErrorCode.SYSTEM_ERROR,
                            ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            ));

}
