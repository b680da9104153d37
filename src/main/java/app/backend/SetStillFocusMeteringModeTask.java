/*
 * Queued task that hands the requested still focus metering mode to a StillFocusMeteringSetter,
 * together with a StateHolder2 built from this task that receives the outcome. The returned value
 * only tells whether that hand-off threw: TRUE when it returned normally, FALSE when an Exception
 * escaped.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Sets the still focus metering mode.
 */
public final class SetStillFocusMeteringModeTask extends PrioritizedCallable {
  public final static TagLogger LOG = new TagLogger(SetStillFocusMeteringModeTask.class);

  /**
   * Four use case setter codes have an entry; other codes look up to null.
   */
  public final static HashMap<StillFocusMeteringModeUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap =
          MapUtils.toHashMap(Arrays.asList(
                  MapUtils.newEntry(StillFocusMeteringModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                  MapUtils.newEntry(StillFocusMeteringModeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                  MapUtils.newEntry(StillFocusMeteringModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                  MapUtils.newEntry(StillFocusMeteringModeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
          ));

  public final StillFocusMeteringSetter cameraService;
  /**
   * Not read by call; the StateHolder2 receives the whole task.
   */
  public final CameraPropRequests.CameraCommandSender settingWriter;

  public final CameraStillFocusMeteringMode meteringMode;


  public SetStillFocusMeteringModeTask(StillFocusMeteringSetter cameraService, CameraPropRequests.CameraCommandSender settingWriter, CameraStillFocusMeteringMode meteringMode) {
    this.cameraService = cameraService;
    this.settingWriter = settingWriter;

    this.meteringMode = meteringMode;
  }


  @Override
  public int getPriority() {
    // Same value as the other setting tasks.
    return 30;
  }


  @Override
  public Object call() {
    try {
      this.cameraService.setStillFocusMeteringMode(this.meteringMode, new StateHolder2(this));
      return Boolean.TRUE;
    } catch (Exception e) {
      return Boolean.FALSE;
    }
  }
}
