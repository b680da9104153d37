/*
 * Maps an int kind, fixed at construction along with a CameraOperationTable, to a camera action.
 * Each create() call constructs a new action on that table and returns it untouched, without the
 * field seeding the sibling factories do. Kinds 0 to 28 each have a branch. Any other value,
 * negative ones included, makes create() return null.
 */
package app.action.factories;

import app.ptp.action.ActionStateHolder;

import app.camera.actions.GetVideoCodecAction;
import app.camera.actions.PtpActionDispatcher;
import app.liveview.actions.CaptureAction;
import app.liveview.actions.StartBulbAction;
import app.liveview.actions.StopBulbAction;

import camera.actions.CompletePairingAction;
import camera.actions.GetAELockStatusAction;
import camera.actions.GetActiveDLightingAction;
import camera.actions.GetAfModeAtLiveViewAction;
import camera.actions.GetCSpeedHighAction;
import camera.actions.GetCameraSettingAction;
import camera.actions.GetExposureCompensationAction;
import camera.actions.GetFnumberAction;
import camera.actions.GetIsoAction;
import camera.actions.GetSilentModeAction;
import camera.actions.GetStillFocusModeAction;
import camera.actions.GetVendorCodesAction;
import camera.actions.GetWarningStatusAction;
import camera.actions.GetWbAutoTypeAction;
import camera.actions.SetMovieShutterSpeedAction;
import camera.actions.SetPreCapturePreReleaseBurstAction;
import camera.actions.SetShutterSpeedAction;
import camera.actions.SetStillFocusMeteringModeAction;
import camera.actions.SetWideAreaAFC2Action;
import camera.actions.WbAutoTypeAction;
import camera.autocapture.GetAutoCaptureMotionSubjectSizeAction;

/**
 * Builds one action per create() call for the fixed kind, all on the same table, for the actions
 * CameraOperationTable registers under this factory. Kinds 13, 14, 17 and 24 are the speed light,
 * rating, lens sort and power status reads of PtpActionDispatcher. The still shutter speed,
 * white balance auto type and focus metering setters and the partial image read (kinds 23, 1, 10
 * and 29) have no action class in the tree, so those kinds build nothing and the callers report
 * the action as unsupported.
 */
public final class RequestFactory implements Factory {
   /**
    * Fixed for the instance's life; create() reads it on every call.
    */
   public final int kind;
   /**
    * Passed to the constructor of every action built here.
    */
   public final CameraOperationTable context;

   /**
    * No validation: a kind outside 0 to 28 is stored and only surfaces later as a null result from
    * create().
    */
   public RequestFactory(CameraOperationTable context, int i) {
      this.kind = i;
      this.context = context;
   }

   @Override
   public final ActionStateHolder create() {
      CameraOperationTable context = this.context;
      switch (kind) {
         case 0:
            return new GetVendorCodesAction(context);
         case 1:
            // Kind 1 constructs WbAutoTypeAction, while kind 8 constructs the separate
            // GetWbAutoTypeAction.
            return new WbAutoTypeAction(context);
         case 2:
            return new GetWarningStatusAction(context);
         case 3:
            return new SetWideAreaAFC2Action(context);
         case 4:
            return new GetExposureCompensationAction(context);
         case 5:
            // Bulb start and stop are separate kinds, 5 and 6, and each call builds a new object.
            return new StartBulbAction(context);
         case 6:
            return new StopBulbAction(context);
         case 7:
            return new SetPreCapturePreReleaseBurstAction(context);
         case 8:
            return new GetWbAutoTypeAction(context);
         case 9:
            return new CaptureAction(context);
         case 10:
            return new SetStillFocusMeteringModeAction(context);
         case 11:
            return new GetActiveDLightingAction(context);
         case 12:
            return new GetIsoAction(context);
         case 13:
            return new PtpActionDispatcher(context, 6);
         case 14:
            return new PtpActionDispatcher(context, 1);
         case 15:
            return new GetAutoCaptureMotionSubjectSizeAction(context);
         case 16:
            return new GetCameraSettingAction(context);
         case 17:
            return new PtpActionDispatcher(context, 8);
         case 18:
            return new GetFnumberAction(context);
         case 19:
            return new SetMovieShutterSpeedAction(context);
         case 20:
            return new GetVideoCodecAction(context);
         case 21:
            return new GetStillFocusModeAction(context);
         case 22:
            return new GetSilentModeAction(context);
         case 23:
            return new SetShutterSpeedAction(context);
         case 24:
            return new PtpActionDispatcher(context, 16);
         case 25:
            return new GetAfModeAtLiveViewAction(context);
         case 26:
            return new CompletePairingAction(context);
         case 27:
            return new GetCSpeedHighAction(context);
         case 28:
            return new GetAELockStatusAction(context);
         default:
            // Unlike the other factories, which fall back to a concrete action, this one returns
            // null; for example, new RequestFactory(table, 29).create() yields null, so callers
            // must check before use.
            return null;
      }
   }
}
