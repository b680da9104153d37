/*
 * Reads the camera's current auto-capture mode and reports it to the listener, as a task that a
 * prioritized executor can run. call() goes from the connection holder to the session controller,
 * then to the GET_AUTO_CAPTURE_MODE action. It translates the action's mode into the app's
 * CameraAutoCaptureMode. Each failure point ends in exactly one onAutoCaptureModeError call with
 * its own error code, and success ends in one onAutoCaptureModeChanged call.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

public final class AutoCaptureModeTask extends PrioritizedCallable {
   public static final Logger2 LOG = new Logger2(AutoCaptureModeTask.class);
   public final CameraConnectionHolder2 service;
   public final app.listener.AutoCaptureListener callback;

   @Override
   public final int getPriority() {
      return 20;
   }

   @Override
   public final Object call() {
      LOG.getClass();
      CameraConnectionHolder2 service = this.service;
      app.listener.AutoCaptureListener callback = this.callback;
      AutoCaptureModeController client = service.connection;
      AutoCaptureModeController.LOGGER.getClass();
      app.action.factories.CameraSession controller = client.session.controller;
      // With no session controller there is no camera session to ask, so the task reports a
      // communication failure without trying any action.
      if (controller == null) {
         callback.onAutoCaptureModeError(ChangeAutoCaptureModeErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
      } else {
         camera.autocapture.GetAutoCaptureModeAction action =
                 (camera.autocapture.GetAutoCaptureModeAction)controller.getAction(Actions.GET_AUTO_CAPTURE_MODE);
         // A null action means the session does not offer GET_AUTO_CAPTURE_MODE, which is reported
         // as unsupported rather than as a failure.
         if (action == null) {
            callback.onAutoCaptureModeError(ChangeAutoCaptureModeErrorCode.UNSUPPORTED_ACTION);
         } else if (action.isSuccess()) {
            AutoCaptureMode autoCaptureMode = action.mode;
            CameraAutoCaptureMode mode;
            // Each library value maps to the app constant of the same name; any value outside
            // these eight cases leaves mode null, and the check below turns that into
            // SYSTEM_ERROR.
            switch (autoCaptureMode) {
               case OFF:
                  mode = CameraAutoCaptureMode.OFF;
                  break;
               case EXECUTE_MODE:
                  mode = CameraAutoCaptureMode.EXECUTE_MODE;
                  break;
               case CONFIRM_MODE:
                  mode = CameraAutoCaptureMode.CONFIRM_MODE;
                  break;
               case SETTING_MODE:
                  mode = CameraAutoCaptureMode.SETTING_MODE;
                  break;
               case MOTION_SETTING:
                  mode = CameraAutoCaptureMode.MOTION_SETTING;
                  break;
               case SUBJECT_SETTING:
                  mode = CameraAutoCaptureMode.SUBJECT_SETTING;
                  break;
               case DISTANCE_SETTING:
                  mode = CameraAutoCaptureMode.DISTANCE_SETTING;
                  break;
               case CAPTURE_AREA_SETTING:
                  mode = CameraAutoCaptureMode.CAPTURE_AREA_SETTING;
                  break;
               default:
                  mode = null;
                  break;
            }
            if (mode == null) {
               callback.onAutoCaptureModeError(ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR);
            } else {
               callback.onAutoCaptureModeChanged(mode);
            }
         } else {
            results.ActionResult result = action.getResult();
            // Only an error result carries a camera response code, and toChangeErrorCode
            // translates it; any other non-success result has no code to translate, so it falls
            // back to SYSTEM_ERROR.
            if (result instanceof results.ActionErrorResult) {
               callback.onAutoCaptureModeError(AutoCaptureModeController.toChangeErrorCode(((results.ActionErrorResult)result).responseCode));
            } else {
               callback.onAutoCaptureModeError(ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR);
            }
         }
      }
      // The return value is true on every path, errors included, so callers must read the outcome
      // from the callback, not from the result.
      return true;
   }

   public AutoCaptureModeTask(CameraConnectionHolder2 service, app.listener.AutoCaptureListener callback) {
      this.service = service;
      this.callback = callback;
   }
}
