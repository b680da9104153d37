/*
 * Moves the camera's live-view autofocus area to the point (afX, afY) and reports the outcome to a
 * LiveViewAutoFocusListener; it runs as a prioritized callable. The controller supplies the
 * live-view session state and the autofocus handler. Through the handler's connection it also
 * supplies the CameraSession, whose CHANGE_AF_AREA action does the move. Touch requests may also
 * drive autofocus, and every failure this method reports for them is DEVICE_BUSY. Other requests
 * only move the area, and camera failures go through a LiveViewAutoFocusErrorMapper as repository
 * error codes. The coordinates are written into the action's fields right before each execute
 * call, since execute takes no arguments.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import app.ptp.action.ActionStateHolder;
import autofocus.LiveViewAutoFocusListener;
import app.liveview.actions.ChangeAfAreaAction;
import camera.ptpclient.OperationSetCommandB;
import results.ActionErrorResult;
import results.ActionResult;
import app.action.factories.CameraSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AutoFocusAreaCallable extends PrioritizedCallable {

    public static final TagLogger logger = new TagLogger(AutoFocusAreaCallable.class);

    public final LiveViewAutoFocusController controller;

    /**
     * Target of the AF area, copied into the action's afAreaX and afAreaY before it executes.
     */
    public final int afX;
    public final int afY;

    /**
     * Chooses the branch in call(). True selects the touch flow, which may also drive autofocus;
     * false selects the area-only flow, which gives detailed error codes.
     */
    public final boolean fromTouch;

    public final LiveViewAutoFocusListener callback;

    public AutoFocusAreaCallable(LiveViewAutoFocusController connection, int afX, int afY, boolean fromTouch, LiveViewAutoFocusListener callback) {
        this.controller = connection;
        this.afX = afX;
        this.afY = afY;
        this.fromTouch = fromTouch;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        // Constant 30 for every instance, whatever its coordinates or flow.
        return 30;
    }

    @Override
    public final Object call() {
        logger.getClass();
        // Both branches copy the fields into locals and first check that the live-view session is
        // initialized. An uninitialized session ends with one error and no camera call.
        if (this.fromTouch) {
            LiveViewAutoFocusController connection = this.controller;
            int afX = this.afX;
            int afY = this.afY;
            LiveViewAutoFocusListener callback = this.callback;
            // The wrapper, not the raw listener, goes to the handler's availability check and to
            // each driveAutoFocus call.
            AutoFocusCallback autoFocusCallback = new AutoFocusCallback(callback);
            if (!connection.liveViewState.session.initialized) {
              LiveViewAutoFocusController.logger.getClass();
              callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
            } else if (connection.isAfModeAdjustable()) {
              LiveViewAutoFocusAction autoFocusHandler = connection.autoFocusHandler;
              // When this check returns false, this method makes no further call of its own.
              if (autoFocusHandler.checkAutoFocusAvailable(autoFocusCallback)) {
                CameraSession cameraSession = autoFocusHandler.connection.controller;
                if (cameraSession == null) {
                  callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
                } else {
                  ActionStateHolder stateHolder = cameraSession.getAction(Actions.CHANGE_AF_AREA);
                  // The set holds the operation codes from OperationSetCommandB. If
                  // supportsOperations rejects them, the area is left unchanged and autofocus is
                  // driven at the current area.
                  Set operationCodes = new HashSet<>();
                  operationCodes.addAll(OperationSetCommandB.getCallOperationCodes());
                  if (!cameraSession.supportsOperations(operationCodes)) {
                    autoFocusHandler.driveAutoFocus(cameraSession, autoFocusCallback);
                  } else if (stateHolder == null) {
                    autoFocusHandler.driveAutoFocus(cameraSession, autoFocusCallback);
                  } else {
                    ChangeAfAreaAction changeAfAreaAction = (ChangeAfAreaAction) stateHolder;
                    changeAfAreaAction.afAreaX = afX;
                    changeAfAreaAction.afAreaY = afY;
                    // A failed move reports DEVICE_BUSY whether or not the state is an
                    // ActionErrorResult, and autofocus is then not driven.
                    if (!changeAfAreaAction.execute()) {
                      ActionResult result = stateHolder.getState();
                      if (result instanceof ActionErrorResult) {
                        Short cameraErrorCode = Short.valueOf(((ActionErrorResult) result).responseCode);
                        LiveViewAutoFocusAction.LOG.getClass();
                        HashMap map = LiveViewAutoFocusAction.errorCodeMap;
                        LiveViewAutoFocusRepository.ErrorCode defaultErrorCode = LiveViewAutoFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR;
                        LiveViewAutoFocusRepository.ErrorCode errorCode = (LiveViewAutoFocusRepository.ErrorCode) (map.containsKey(cameraErrorCode) ? map.get(cameraErrorCode) : defaultErrorCode);
                        callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
                      } else {
                        LiveViewAutoFocusAction.LOG.getClass();
                        callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
                      }
                    } else {
                      // Autofocus is driven from the new area only after the move succeeded.
                      autoFocusHandler.driveAutoFocus(cameraSession, autoFocusCallback);
                    }
                  }
                }
              }
            } else {
              CameraSession cameraSession = connection.autoFocusHandler.connection.controller;
              if (cameraSession == null) {
                callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
              } else {
                ChangeAfAreaAction changeAfAreaAction = (ChangeAfAreaAction) cameraSession.getAction(Actions.CHANGE_AF_AREA);
                // Without a CHANGE_AF_AREA action, this non-adjustable touch path reports success
                // even though no area was sent.
                if (changeAfAreaAction == null) {
                  LiveViewAutoFocusAction.LOG.getClass();
                  callback.onSuccess();
                } else {
                  changeAfAreaAction.afAreaX = afX;
                  changeAfAreaAction.afAreaY = afY;
                  if (!changeAfAreaAction.execute()) {
                    ActionResult result = changeAfAreaAction.getState();
                    if (result instanceof ActionErrorResult) {
                      Short cameraErrorCode = Short.valueOf(((ActionErrorResult) result).responseCode);
                      LiveViewAutoFocusAction.LOG.getClass();
                      HashMap map = LiveViewAutoFocusAction.errorCodeMap;
                      LiveViewAutoFocusRepository.ErrorCode defaultErrorCode = LiveViewAutoFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR;
                      LiveViewAutoFocusRepository.ErrorCode errorCode = (LiveViewAutoFocusRepository.ErrorCode) (map.containsKey(cameraErrorCode) ? map.get(cameraErrorCode) : defaultErrorCode);
                      callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
                    } else {
                      callback.onError(LiveViewAutoFocusUseCase.ErrorCode.DEVICE_BUSY);
                    }
                  } else {
                    callback.onSuccess();
                  }
                }
              }
            }
        } else {
            LiveViewAutoFocusController connection = this.controller;
            int afX = this.afX;
            int afY = this.afY;
            LiveViewAutoFocusListener callback = this.callback;
            // Outside the touch flow an uninitialized session reports NOT_STARTED_LIVE_VIEW
            // instead of DEVICE_BUSY.
            if (!connection.liveViewState.session.initialized) {
              LiveViewAutoFocusController.logger.getClass();
              callback.onError(LiveViewAutoFocusUseCase.ErrorCode.NOT_STARTED_LIVE_VIEW);
            } else {
              LiveViewAutoFocusAction autoFocusHandler = connection.autoFocusHandler;
              LiveViewAutoFocusErrorMapper errorMapper = new LiveViewAutoFocusErrorMapper(connection, callback);
              CameraSession cameraSession = autoFocusHandler.connection.controller;
              if (cameraSession == null) {
                // A missing camera session is reported to the mapper as a communication failure.
                errorMapper.mapAndReport(LiveViewAutoFocusRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
              } else {
                ChangeAfAreaAction changeAfAreaAction = (ChangeAfAreaAction) cameraSession.getAction(Actions.CHANGE_AF_AREA);
                if (changeAfAreaAction == null) {
                  LiveViewAutoFocusAction.LOG.getClass();
                  // A session without a CHANGE_AF_AREA action is reported as UNSUPPORTED_ACTION.
                  errorMapper.mapAndReport(LiveViewAutoFocusRepository.ErrorCode.UNSUPPORTED_ACTION);
                } else {
                  changeAfAreaAction.afAreaX = afX;
                  changeAfAreaAction.afAreaY = afY;
                  if (!changeAfAreaAction.execute()) {
                    ActionResult result = changeAfAreaAction.getState();
                    if (result instanceof ActionErrorResult) {
                      // The response code is boxed as a Short, so the lookup in errorCodeMap only
                      // matches Short keys. A code the map does not list becomes
                      // UNKNOWN_CAMERA_ERROR before the mapper reports it.
                      Short cameraErrorCode = Short.valueOf(((ActionErrorResult) result).responseCode);
                      LiveViewAutoFocusAction.LOG.getClass();
                      HashMap map = LiveViewAutoFocusAction.errorCodeMap;
                      LiveViewAutoFocusRepository.ErrorCode defaultErrorCode = LiveViewAutoFocusRepository.ErrorCode.UNKNOWN_CAMERA_ERROR;
                      LiveViewAutoFocusRepository.ErrorCode errorCode = (LiveViewAutoFocusRepository.ErrorCode) (map.containsKey(cameraErrorCode) ? map.get(cameraErrorCode) : defaultErrorCode);
                      errorMapper.mapAndReport(errorCode);
                    } else {
                      // A failure whose state is not an ActionErrorResult is treated as
                      // FAILED_COMMUNICATION_TO_CAMERA.
                      errorMapper.mapAndReport(LiveViewAutoFocusRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    }
                  } else {
                    callback.onSuccess();
                  }
                }
              }
            }
        }
        // Returns true whenever call completes, so the result does not tell success from failure;
        // the outcome reaches the caller only through the listener.
        return true;
    }
}
