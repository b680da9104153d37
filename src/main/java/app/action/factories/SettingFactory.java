/*
 * Turns a CameraOperationTable and an int kind, both fixed at construction, into a new action on
 * each create() call. Before returning it as ActionStateHolder, it seeds public fields with
 * UNKNOWN, zero, null, empty arrays or fresh objects. Its branches cover connection and session
 * setup over Bluetooth and USB, and the session open. They also cover object, thumbnail, storage
 * and image-handle reads, and several auto-capture, focus and silent mode settings. Kinds 0 to 28
 * have explicit branches, and any other value yields a disconnect action.
 */
package app.action.factories;

import app.ptp.action.ActionStateHolder;

import app.camera.actions.GetObjectAction;
import app.camera.actions.GetObjectInfoAction;
import app.camera.actions.StorageInfoAction;
import app.camera.actions.GetImagesHandlesAction;
import app.camera.actions.GetVendorStorageIdsAction;
import app.camera.actions.GetLargeThumbnailAction;
import app.camera.actions.PtpActionDispatcher;

import camera.actions.GetIndicateAction;
import camera.actions.SetActiveDLightingAction;
import camera.actions.GetLiveViewSelectorAction;
import camera.actions.SetSilentModeAction;
import camera.actions.GetRetractableLensWarningAction;
import camera.actions.SetStillFocusModeAction;

import sessionaction.OpenSessionAction;

import app.ptp.action2.ConnectBluetoothAction;
import app.ptp.action2.ConnectUsbAction;
import app.ptp.action2.DisconnectAction;

import camera.autocapture.GetAutoCaptureFocusAction;
import camera.autocapture.GetAutoCaptureFocusRangeAction;
import camera.autocapture.GetAutoCaptureRecordingTimeAction;
import camera.autocapture.GetAutoCaptureMotionDirectionAction;
import camera.autocapture.SetAutoCaptureFocusNearAction;
import camera.autocapture.SetSubjectDetectionSizeAction;

import app.liveview.actions.ChangeAfAreaAction;

import app.autocapture.actions.SetTimingOptionsAction;

import app.autocapture.lookup.MotionDirectionFlags;

import camera.objecthandle.ObjectInfo;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;
import app.camera.actions.GetLssImageAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.LiveViewSelector;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.GetFocusModeAction;

/**
 * One instance always builds the same action class, since kind never changes.
 */
public final class SettingFactory implements Factory {
   /**
    * Selects the create() branch.
    */
   public final int kind;
   /**
    * Handed to every action built here, including the connection actions.
    */
   public final CameraOperationTable context;

   /**
    * Accepts any int; out-of-range values are not rejected but mapped to DisconnectAction by
    * create().
    */
   public SettingFactory(CameraOperationTable context, int i) {
      this.kind = i;
      this.context = context;
   }

   @Override
   public final ActionStateHolder create() {
      CameraOperationTable context = this.context;
      SetActiveDLightingAction dLightingAction;
      switch(kind) {
         case 0:
            // Dispatcher with selector 10, returned without further setup.
            return new PtpActionDispatcher(context, 10);
         case 1:
            dLightingAction = new SetActiveDLightingAction(context);
            dLightingAction.activeDLighting = ActiveDLighting.UNKNOWN;
            return dLightingAction;
         case 2:
            return new ConnectBluetoothAction(context);
         case 3:
            // Same class as ControlFactory kind 5, built here with 0 as the second argument
            // instead of 1.
            return new GetAutoCaptureFocusAction(context, 0);
         case 4:
            return new PtpActionDispatcher(context, 9);
         case 5:
            GetLssImageAction lssImageAction = new GetLssImageAction(context);
            // The LSS image request starts with imageSize CAMERA_SIDE_DETERMINATION and, on the
            // next line, busy set to false.
            lssImageAction.imageSize = GetLssImageAction.ImageSize.CAMERA_SIDE_DETERMINATION;
            lssImageAction.busy = false;
            return lssImageAction;
         case 6:
            return new OpenSessionAction(context);
         case 7:
            GetLiveViewSelectorAction selectorAction = new GetLiveViewSelectorAction(context);
            selectorAction.liveViewSelector = LiveViewSelector.UNKNOWN;
            return selectorAction;
         case 8:
            ChangeAfAreaAction areaAction = new ChangeAfAreaAction(context);
            // AF area coordinates start at (0, 0); both are public fields a caller can overwrite
            // with a position.
            areaAction.afAreaX = 0;
            areaAction.afAreaY = 0;
            return areaAction;
         case 9:
            GetObjectAction objectAction = new GetObjectAction(context);
            objectAction.objectHandle = 0;
            return objectAction;
         case 10:
            SetAutoCaptureFocusNearAction focusNearAction = new SetAutoCaptureFocusNearAction(context);
            focusNearAction.focusValue = 0;
            return focusNearAction;
         case 11:
            return new GetVendorStorageIdsAction(context);
         case 12:
            GetLargeThumbnailAction largeThumbnailAction = new GetLargeThumbnailAction(context);
            largeThumbnailAction.objectHandle = 0;
            // Thumbnail data starts as an empty byte array, matching PropertyFactory kind 19, so
            // its length reads 0 on a new action.
            largeThumbnailAction.thumbnailData = new byte[0];
            return largeThumbnailAction;
         case 13:
            GetIndicateAction indicateAction = new GetIndicateAction(context);
            indicateAction.indicate = 0;
            return indicateAction;
         case 14:
            GetAutoCaptureFocusRangeAction focusRangeAction = new GetAutoCaptureFocusRangeAction(context);
            // Focus range starts as an empty int array rather than null.
            focusRangeAction.focusRange = new int[0];
            return focusRangeAction;
         case 15:
            GetAutoCaptureRecordingTimeAction recordingTimeAction = new GetAutoCaptureRecordingTimeAction(context);
            recordingTimeAction.recordingTime = AutoCaptureRecordingTime.UNKNOWN;
            return recordingTimeAction;
         case 16:
            return new PtpActionDispatcher(context, 22);
         case 17:
            return new PtpActionDispatcher(context, 20);
         case 18:
            SetSilentModeAction silentModeAction = new SetSilentModeAction(context);
            silentModeAction.silentMode = SilentMode.UNKNOWN;
            return silentModeAction;
         case 19:
            SetSubjectDetectionSizeAction subjectDetectionSizeAction = new SetSubjectDetectionSizeAction(context);
            subjectDetectionSizeAction.subjectDetectionSize = AutoCaptureSubjectDetectionSize.UNKNOWN;
            return subjectDetectionSizeAction;
         case 20:
            ConnectUsbAction usbAction = new ConnectUsbAction(context);
            // The factory receives no USB handles, so the connection, interface and three endpoint
            // fields stay null unless a caller assigns them on the returned object.
            usbAction.connection2 = null;
            usbAction.usbInterface = null;
            usbAction.bulkInEndpoint = null;
            usbAction.bulkOutEndpoint = null;
            usbAction.interruptEndpoint = null;
            return usbAction;
         case 21:
            GetRetractableLensWarningAction focusAssistAction = new GetRetractableLensWarningAction(context);
            // The enabled flag starts false.
            focusAssistAction.enabled = false;
            return focusAssistAction;
         case 22:
            GetObjectInfoAction objectInfoAction = new GetObjectInfoAction(context);
            objectInfoAction.objectHandle = 0;
            // Each object info action gets its own new ObjectInfo, so two actions built here start
            // with separate instances.
            objectInfoAction.objectInfo = new ObjectInfo();
            return objectInfoAction;
         case 23:
            return new StorageInfoAction(context);
         case 24:
            SetTimingOptionsAction timingOptionsAction = new SetTimingOptionsAction(context);
            // Both timing values start at UNKNOWN.
            timingOptionsAction.recordingTime = AutoCaptureRecordingTime.UNKNOWN;
            timingOptionsAction.waitAfterShootingTime = AutoCaptureWaitAfterShootingTime.UNKNOWN;
            return timingOptionsAction;
         case 25:
            return new GetImagesHandlesAction(context);
         case 26:
            SetStillFocusModeAction stillFocusModeAction = new SetStillFocusModeAction(context);
            stillFocusModeAction.stillFocusMode = StillFocusMode.UNKNOWN;
            return stillFocusModeAction;
         case 27:
            // Dispatcher with selector 21.
            PtpActionDispatcher dispatcher = new PtpActionDispatcher(context, 21);
            GetFocusModeAction.FocusMode focusMode = GetFocusModeAction.FocusMode.UNKNOWN;
            return dispatcher;
         case 28:
            GetAutoCaptureMotionDirectionAction motionDirectionAction = new GetAutoCaptureMotionDirectionAction(context);
            // Motion direction starts as MotionDirectionFlags.unsupportedFlags, the same starting
            // value ControlFactory kind 9 gives its setter.
            motionDirectionAction.motionDirection = MotionDirectionFlags.unsupportedFlags;
            return motionDirectionAction;
         default:
            // Kind 29 and above, and negative kinds, produce a disconnect action; for example,
            // kind -1 gives DisconnectAction.
            return new DisconnectAction(context);
      }
   }
}
