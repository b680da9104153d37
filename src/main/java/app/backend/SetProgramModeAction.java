/*
 * Sets and reads the camera's exposure program mode through the PTP session actions. Two fixed
 * maps translate between the app's CameraExposureProgramMode and the library's ProgramMode for the
 * five modes that both sides know. setProgramMode works on the session held by the connection
 * manager and reports through a set callback. The static getProgramMode takes a session directly
 * and reports through a listener. Every exit path of both methods makes exactly one callback or
 * listener call, except that a mapped mode read back by getProgramMode is passed straight to
 * setExposureProgramMode.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SetProgramModeAction extends CommandResultUtil {
   public static final Logger2 LOG = new Logger2(SetProgramModeAction.class);
   /**
    * Holds the same five pairs as cameraModeToProgram with keys and values swapped; a camera value
    * outside these five cannot be translated and becomes SYSTEM_ERROR in getProgramMode.
    */
   public static final HashMap programModeToCamera = MapUtils.toHashMap(
           Arrays.asList(
                   MapUtils.newEntry(ProgramMode.AUTO, CameraExposureProgramMode.AUTO),
                   MapUtils.newEntry(ProgramMode.M, CameraExposureProgramMode.MANUAL),
                   MapUtils.newEntry(ProgramMode.P, CameraExposureProgramMode.PROGRAMMED_AUTO),
                   MapUtils.newEntry(ProgramMode.A, CameraExposureProgramMode.APERTURE_PRIORITY_AUTO),
                   MapUtils.newEntry(ProgramMode.S, CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO)
           )
   );
   public static final HashMap cameraModeToProgram = MapUtils.toHashMap(
           Arrays.asList(
                   MapUtils.newEntry(CameraExposureProgramMode.AUTO, ProgramMode.AUTO),
                   MapUtils.newEntry(CameraExposureProgramMode.MANUAL, ProgramMode.M),
                   MapUtils.newEntry(CameraExposureProgramMode.PROGRAMMED_AUTO, ProgramMode.P),
                   MapUtils.newEntry(CameraExposureProgramMode.APERTURE_PRIORITY_AUTO, ProgramMode.A),
                   MapUtils.newEntry(CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO, ProgramMode.S)
           )
   );
   public final CameraConnectionManager context;

   public final void setProgramMode(CameraExposureProgramMode mode, app.camera.callback.ExposureModeSetCallback callback) {
      app.action.factories.CameraSession controller = this.context.controller;
      // A null controller means no camera session is open, so the call fails before any action is
      // looked up.
      if (controller == null) {
         callback.onError(ExposureProgramModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
         return;
      }

      camera.actions.SetProgramModeAction command;
      // getAction is called only after hasAction confirms support; otherwise command stays null
      // and is reported as unsupported.
      if (controller.hasAction(Actions.SET_PROGRAM_MODE)) {
         command = (camera.actions.SetProgramModeAction)controller.getAction(Actions.SET_PROGRAM_MODE);
      } else {
         command = null;
      }

      if (command == null) {
         callback.onError(ExposureProgramModeRepository.SetterErrorCode.UNSUPPORTED_ACTION);
         return;
      }

      // The map has no null key, so both a null mode and any mode outside the five mapped ones end
      // here as SYSTEM_ERROR.
      if (!cameraModeToProgram.containsKey(mode)) {
         callback.onError(ExposureProgramModeRepository.SetterErrorCode.SYSTEM_ERROR);
         return;
      }

      command.programMode = (ProgramMode)cameraModeToProgram.get(mode);
      if (command.runAction()) {
         callback.onCompleted();
         return;
      }

      // The code stays at 8192 unless the result is an error result, which supplies its own code,
      // or a communication failure, which is given -4095. For example, a CommunicationFailedResult
      // gives -4095, which is not 8217, so it is reported as FAILED_COMMUNICATION_TO_CAMERA.
      short responseCode = 8192;
      results.ActionResult result = command.getResult();
      if (result instanceof results.ActionErrorResult) {
         responseCode = ((results.ActionErrorResult)result).responseCode;
      } else if (result instanceof results.CommunicationFailedResult) {
         responseCode = -4095;
      }

      LOG.getClass();
      // 8217 is the response code of a busy camera
      if (responseCode == 8217) {
         callback.onError(ExposureProgramModeRepository.SetterErrorCode.DEVICE_BUSY);
      } else {
         // Every code except the busy one, including the 8192 default and -4095, collapses into a
         // single communication-failure code.
         callback.onError(ExposureProgramModeRepository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
      }
   }

   /**
    * The controller is dereferenced without a null check, so callers must pass an open session.
    */
   public static void getProgramMode(app.action.factories.CameraSession controller, ExposureProgramModeListener listener) {
      camera.actions.SetProgramModeAction action;
      if (controller.hasAction(Actions.GET_PROGRAM_MODE)) {
         action = (camera.actions.SetProgramModeAction)controller.getAction(Actions.GET_PROGRAM_MODE);
      } else {
         action = null;
      }

      if (action == null) {
         listener.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
      } else if (action.isSuccess()) {
         ProgramMode programMode = action.programMode;
         if (programModeToCamera.containsKey(programMode)) {
            CameraExposureProgramMode mode = (CameraExposureProgramMode)programModeToCamera.get(programMode);
            List list = Collections.EMPTY_LIST;
            listener.setExposureProgramMode(mode);
         } else {
            listener.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.SYSTEM_ERROR);
         }
      } else {
         results.ActionResult result = action.getResult();
         // The failure is logged under the action name first; then a result that isRejected
         // classifies as rejected counts as unsupported, and any other failure counts as a
         // communication failure.
         CommandResultUtil.logFailure("GetProgramModeAction", result);
         if (CommandResultUtil.isRejected(result)) {
            listener.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
         } else {
            listener.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
         }
      }
   }

   /**
    * The manager is kept rather than its controller, so each setProgramMode call reads whichever
    * session is current at that moment.
    */
   public SetProgramModeAction(CameraConnectionManager context) {
      this.context = context;
   }
}
