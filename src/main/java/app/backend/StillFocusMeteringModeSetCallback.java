package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

/**
 * Reports a still focus metering mode setter failure to the task's setting writer, for the
 * AF_AREA_MODEM item that StillFocusMeteringSetter sends on success.
 */
public final class StillFocusMeteringModeSetCallback {
    public final StateHolder2 holder;

    public StillFocusMeteringModeSetCallback(StateHolder2 holder) {
        this.holder = holder;
    }

    /**
     * Maps the repository code to the use-case code, then to the listener code, and notifies the
     * writer. Any exception while notifying is only logged.
     */
    public final void reportError(StillFocusMeteringModeRepository.SetterErrorCode code) {
        StillFocusMeteringModeUseCase.SetterErrorCode useCaseCode =
                (StillFocusMeteringModeUseCase.SetterErrorCode) StillFocusMeteringSetter.setterErrorMap.get(code);
        try {
            CameraCommandSender sender = holder.state.settingWriter;
            ISetCameraSettingPropListener.ErrorCode listenerCode =
                    SetStillFocusMeteringModeTask.errorCodeMap.get(useCaseCode);
            sender.onSettingItemTapped(CameraSettingItemType.AF_AREA_MODEM);
        } catch (Exception e) {
            SetStillFocusMeteringModeTask.LOG.getClass();
        }
    }
}
