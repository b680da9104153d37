/*
 * Sets the camera's wide-area AF-C1 size as a prioritized task. call checks for a controller and a
 * supported SET_WIDE_AREA_AFC1 action, maps the CameraWideAreaAFC1 entity to the protocol
 * WideAreaAFC1 constant of the same name, and runs the action. On success it sends a
 * WIDE_AREA_AFC1 setting command through the notifier. On failure a
 * WideAreaAFC1Repository.SetterErrorCode goes to a WideAreaAFC1ErrorHandler, which reports through
 * a DelegateHolder4 built around this task. call always returns Boolean.TRUE, so the outcome is
 * known only through the handler or the notifier.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC1Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC1UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC1;
import camera.actions.SetWideAreaAFC1Action;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import app.backend.CameraPropRequests.CameraCommandSender;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WideAreaAFC1SetTask extends PrioritizedCallable {

   public static final TagLogger LOGGER;
   /**
    * Built in the static block, it maps four WideAreaAFC1UseCase setter codes to the
    * ISetCameraSettingPropListener codes of the same name.
    */
   public static final HashMap ERROR_CODE_MAP;
   /**
    * The controller is reached through this object's repository.connection.
    */
   public final WideAreaAfcErrorMapper session;
   /**
    * This notifier receives the setting command after a successful change.
    */
   public final CameraCommandSender notifier;
   /**
    * The requested value, fixed at construction. UNKNOWN is rejected with SYSTEM_ERROR.
    */
   public final CameraWideAreaAFC1 setting;


    public WideAreaAFC1SetTask(WideAreaAfcErrorMapper session, CameraCommandSender notifier, CameraWideAreaAFC1 setting) {
      this.session = session;
      this.notifier = notifier;
      this.setting = setting;
   }

    @Override
    public final int getPriority() {
      return 30;
   }

    @Override
    public final Object call() {
      WideAreaAfcErrorMapper session = this.session;
      CameraWideAreaAFC1 setting = this.setting;
      // Handler errors are reported through this DelegateHolder4 built around this task.
      DelegateHolder4 listener = new DelegateHolder4(this);
      ClientHolder2 repository = session.repository;
      WideAreaAFC1ErrorHandler handler = new WideAreaAFC1ErrorHandler(listener);
      ActionRegistry registry = repository.connection.controller;
      // A null controller gives FAILED_COMMUNICATION_TO_CAMERA, and nothing else is tried.
      if (registry == null) {
         handler.handleError(WideAreaAFC1Repository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
      } else {
         Actions actionType = Actions.SET_WIDE_AREA_AFC1;
         SetWideAreaAFC1Action action;
         // getAction is called only for a supported type. Otherwise action stays null and
         // UNSUPPORTED_ACTION is reported.
         if (registry.isSupported(actionType)) {
            action = (SetWideAreaAFC1Action) registry.getAction(actionType);
         } else {
            action = null;
         }
         if (action == null) {
            handler.handleError(WideAreaAFC1Repository.SetterErrorCode.UNSUPPORTED_ACTION);
         } else {
            // The UNKNOWN check comes after the support check, so an unsupported action is
            // reported as such even for UNKNOWN.
            if (setting != CameraWideAreaAFC1.UNKNOWN) {
               WideAreaAFC1 value;
               switch (setting) {
                  case SIZE_1_1:
                     value = WideAreaAFC1.SIZE_1_1;
                     break;
                  case SIZE_1_3:
                     value = WideAreaAFC1.SIZE_1_3;
                     break;
                  case SIZE_1_7:
                     value = WideAreaAFC1.SIZE_1_7;
                     break;
                  case SIZE_1_11:
                     value = WideAreaAFC1.SIZE_1_11;
                     break;
                  case SIZE_5_1:
                     value = WideAreaAFC1.SIZE_5_1;
                     break;
                  case SIZE_5_3:
                     value = WideAreaAFC1.SIZE_5_3;
                     break;
                  case SIZE_5_7:
                     value = WideAreaAFC1.SIZE_5_7;
                     break;
                  case SIZE_5_11:
                     value = WideAreaAFC1.SIZE_5_11;
                     break;
                  case SIZE_9_1:
                     value = WideAreaAFC1.SIZE_9_1;
                     break;
                  case SIZE_9_3:
                     value = WideAreaAFC1.SIZE_9_3;
                     break;
                  case SIZE_9_7:
                     value = WideAreaAFC1.SIZE_9_7;
                     break;
                  case SIZE_9_11:
                     value = WideAreaAFC1.SIZE_9_11;
                     break;
                  case SIZE_13_1:
                     value = WideAreaAFC1.SIZE_13_1;
                     break;
                  case SIZE_13_3:
                     value = WideAreaAFC1.SIZE_13_3;
                     break;
                  case SIZE_13_7:
                     value = WideAreaAFC1.SIZE_13_7;
                     break;
                  case SIZE_13_11:
                     value = WideAreaAFC1.SIZE_13_11;
                     break;
                  case SIZE_19_1:
                     value = WideAreaAFC1.SIZE_19_1;
                     break;
                  case SIZE_19_3:
                     value = WideAreaAFC1.SIZE_19_3;
                     break;
                  case SIZE_19_7:
                     value = WideAreaAFC1.SIZE_19_7;
                     break;
                  case SIZE_19_11:
                     value = WideAreaAFC1.SIZE_19_11;
                     break;
                  case UNKNOWN:
                     value = WideAreaAFC1.UNKNOWN;
                     break;
                  default:
                     // This is reached only by a CameraWideAreaAFC1 constant that the cases above
                     // do not list.
                     throw new IncompatibleClassChangeError();
               }
               // The value must be stored on the action before runAction, because runAction takes
               // no arguments.
               action.wideAreaAfc1 = value;
            } else {
               handler.handleError(WideAreaAFC1Repository.SetterErrorCode.SYSTEM_ERROR);
               // This early return keeps the action from running with no value assigned.
               return Boolean.TRUE;
            }
            if (action.runAction()) {
               try {
                  CameraPropRequests.CameraCommandSender notifier = this.notifier;
                  CameraPropRequests.CameraSettingCommand event = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.WIDE_AREA_AFC1);
                  // If building or sending the command throws, the exception is caught below, and
                  // no error is reported.
                  notifier.onCameraSettingSelected(event);
               } catch (Exception e) {
                  // A failed change notification does not fail the task.
               }
            } else {
               ActionResult result = action.getResult();
               // For example, ActionErrorWithCode code 8207 gives ACCESS_DENIED and code 8217
               // gives DEVICE_BUSY. A timeout becomes -4095 and any other result, including null,
               // becomes 8192; both give FAILED_COMMUNICATION_TO_CAMERA.
               short responseCode;
               if (result instanceof ActionErrorWithCode) {
                  responseCode = ((ActionErrorWithCode) result).code;
               } else if (result instanceof ActionTimeoutError) {
                  responseCode = -4095;
               } else {
                  responseCode = 8192;
               }
               // Only access denied and device busy are reported as such; any other code is a communication failure.
               handler.handleError(responseCode != 8207
                       ? responseCode != 8217 ? WideAreaAFC1Repository.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                       : WideAreaAFC1Repository.SetterErrorCode.DEVICE_BUSY
                       : WideAreaAFC1Repository.SetterErrorCode.ACCESS_DENIED);
            }
         }
      }
      // The same TRUE is returned after success or any reported error.
      return Boolean.TRUE;
   }

    static {
        // LOGGER is assigned first, and then the error map is built from a fixed array of four
        // entries.
        LOGGER = new TagLogger(WideAreaAFC1SetTask.class);
        Map.Entry[] entries = new Map.Entry[]{MapUtils.newEntry(WideAreaAFC1UseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                MapUtils.newEntry(WideAreaAFC1UseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                MapUtils.newEntry(WideAreaAFC1UseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                MapUtils.newEntry(WideAreaAFC1UseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)};
        ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(entries));
    }
}
