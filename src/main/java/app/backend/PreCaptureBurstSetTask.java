/*
 * Sets the camera's pre-capture post-release burst as a prioritized task. call() takes the
 * controller from the request context's connection, looks up the set action and converts the
 * requested burst to the PTP enum. It then runs the action and, on success, tells the command
 * sender that this setting changed. Every failure goes to a BurstSetterErrorHandler that wraps a
 * DeviceSessionHolder2 for this task.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePostReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePostReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePostReleaseBurst;

import java.util.Arrays;
import java.util.HashMap;

import camera.actions.SetPreCapturePostReleaseBurstAction;
import app.action.factories.CameraSession;
import results.ActionResult;
import results.ActionTimeoutError;
import results.ActionErrorWithCode;

public final class PreCaptureBurstSetTask extends PrioritizedCallable {

  public static final TagLogger logger = new TagLogger(PreCaptureBurstSetTask.class);

  /**
   * Maps each use-case setter code to the listener code of the same name; get returns null for any
   * code not listed.
   */
  public static final HashMap<PreCapturePostReleaseBurstUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorCodeMap = MapUtils.toHashMap(
      Arrays.asList(
          MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
              ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
          MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.SetterErrorCode.DEVICE_BUSY,
              ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
          MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.SetterErrorCode.UNSUPPORTED_ACTION,
              ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
          MapUtils.newEntry(PreCapturePostReleaseBurstUseCase.SetterErrorCode.SYSTEM_ERROR,
              ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
      )
  );

  /**
   * The context's source connection supplies the camera controller that call() uses.
   */
  public final CameraRequestContext session;
  /**
   * Notified only after runAction succeeds; any exception it throws is swallowed.
   */
  public final CameraPropRequests.CameraCommandSender eventSink;

  public final CameraPreCapturePostReleaseBurst burst;

  public PreCaptureBurstSetTask(CameraRequestContext session, CameraPropRequests.CameraCommandSender eventSink, CameraPreCapturePostReleaseBurst burst) {
    super();
    this.session = session;
    this.eventSink = eventSink;
    this.burst = burst;
  }

  @Override
  public final int getPriority() {
    return 30;
  }

  /**
   * Returns true on every path, including every error path; outcomes reach callers only through
   * the listener and the sender.
   */
  @Override
  public final Object call() {
    CameraRequestContext context = this.session;
    CameraPreCapturePostReleaseBurst targetBurst = this.burst;
    DeviceSessionHolder2 setListener = new DeviceSessionHolder2(this);
    CameraConnectionHolder4 repository = context.source;
    BurstSetterErrorHandler listener = new BurstSetterErrorHandler(setListener);
    CameraSession controller = repository.connection.controller;
    // A missing controller is reported as a communication failure before any action lookup.
    if (controller == null) {
      listener.onSetterError(PreCapturePostReleaseBurstRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
    } else {
      Actions actionType = Actions.SET_PRE_CAPTURE_POST_RELEASE_BURST;
      SetPreCapturePostReleaseBurstAction action;
      // hasAction is checked before getAction. A controller that lacks the action, or returns null
      // for it, ends in UNSUPPORTED_ACTION.
      if (controller.hasAction(actionType)) {
        action = (SetPreCapturePostReleaseBurstAction) controller.getAction(actionType);
      } else {
        action = null;
      }
      if (action == null) {
        listener.onSetterError(PreCapturePostReleaseBurstRepository.SetterErrorCode.UNSUPPORTED_ACTION);
      } else {
        // UNKNOWN is rejected up front with SYSTEM_ERROR, so the switch never reaches its UNKNOWN
        // case. The default case throws only for an enum constant the switch does not list.
        if (targetBurst != CameraPreCapturePostReleaseBurst.UNKNOWN) {
          PreCapturePostReleaseBurst ptpBurst;
          switch (targetBurst) {
            case TIME_1:
              ptpBurst = PreCapturePostReleaseBurst.TIME_1;
              break;
            case TIME_2:
              ptpBurst = PreCapturePostReleaseBurst.TIME_2;
              break;
            case TIME_3:
              ptpBurst = PreCapturePostReleaseBurst.TIME_3;
              break;
            case TIME_MAX:
              ptpBurst = PreCapturePostReleaseBurst.TIME_MAX;
              break;
            case UNKNOWN:
              ptpBurst = PreCapturePostReleaseBurst.UNKNOWN;
              break;
            default:
              throw new IncompatibleClassChangeError();
          }
          action.preCapturePostReleaseBurst = ptpBurst;
        } else {
          listener.onSetterError(PreCapturePostReleaseBurstRepository.SetterErrorCode.SYSTEM_ERROR);
          return true;
        }
        // On success, the sender receives a command for the PRE_CAPTURE_POST_RELEASE_BURST item.
        // On failure, the action's error becomes a response code.
        if (action.runAction()) {
          try {
            CameraPropRequests.CameraCommandSender sender = this.eventSink;
            CameraPropRequests.CameraSettingCommand command = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST);
            sender.onCameraSettingSelected(command);
          } catch (Exception e) {
            // A failed setting-change notification is ignored
          }
        } else {
          // For example, an ActionErrorWithCode with responseCode 8193 yields
          // FAILED_COMMUNICATION_TO_CAMERA; only exactly 8217 yields DEVICE_BUSY.
          ActionResult result = action.getError();
          // A result that is not an ActionErrorWithCode gets a fallback code other than 8217, so it
          // always maps to FAILED_COMMUNICATION_TO_CAMERA.
          short responseCode = result instanceof ActionErrorWithCode ? ((ActionErrorWithCode) result).responseCode
              : result instanceof ActionTimeoutError ? (short) -4095 : (short) 8192;
          // Response code 8217 (0x2019) means the camera is busy
          listener.onSetterError(responseCode != 8217 ? PreCapturePostReleaseBurstRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
              : PreCapturePostReleaseBurstRepository.SetterErrorCode.DEVICE_BUSY);
        }
      }
    }
    return true;
  }
}
