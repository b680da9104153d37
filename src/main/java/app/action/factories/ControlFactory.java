/*
 * Builds one camera action per create() call from a CameraOperationTable and an int kind, both
 * fixed when the factory is constructed. create() switches on kind and constructs a new action
 * bound to that table. It may then overwrite some public fields of the action with a starting
 * value: UNKNOWN, zero, an empty string or an unsupported-flags value. The action is returned
 * typed as ActionStateHolder. Nothing is cached, so two create() calls on one factory return two
 * distinct objects that share only the table. Kinds 0 to 28 each pick a specific action, and every
 * other int falls through to the capture area setter.
 */
package app.action.factories;

import app.ptp.action.ActionStateHolder;

import app.liveview.actions.AfDriveCancelAction;
import app.liveview.actions.PauseLiveViewAction;
import app.liveview.actions.LiveViewStopAction;
import app.liveview.actions.StopLiveViewImageAction;

import app.camera.actions.GetDurationAction;
import app.camera.actions.PtpActionDispatcher;

import camera.actions.GetAwbLockStatusAction;
import camera.actions.GetBatteryLevelAction;
import camera.actions.GetCaptureAreaCropAction;
import camera.actions.GetDeviceNameAction;
import camera.actions.GetLensFocalMinAction;
import camera.actions.GetStillCaptureModeQuickAction;
import camera.actions.GetWbColorTempAction;
import camera.actions.GetWbFluorescentTypeAction;
import camera.actions.SetBurstNumberAction;
import camera.actions.SetCompressionSettingAction;
import camera.actions.SetExposureMeteringModeAction;
import camera.actions.SetPreCapturePreReleaseBurstAction;
import camera.actions.SetWbColorTempAction;
import camera.actions.SetWbPresetDataNoAction;

import camera.autocapture.GetAutoCaptureCaptureCriteriaAction;
import camera.autocapture.GetAutoCaptureFocusAction;
import camera.autocapture.SetAutoCaptureMotionDirectionAction;
import camera.autocapture.SetSubjectDetectionTypeAction;

import camera.settings.ProhibitionFlags;

import app.autocapture.lookup.CaptureCriteriaFlags;
import app.autocapture.lookup.MotionDirectionFlags;

import app.autocapture.actions.SetCaptureAreaAction;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AWBLockStatus;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CaptureAreaCrop;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.HdrMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePreReleaseBurst;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.StopLiveViewAction;

import java.util.HashMap;

/**
 * A factory instance is tied to one kind for its whole life, so getting a different action means
 * building a different ControlFactory.
 */
public final class ControlFactory implements Factory {
   /**
    * Selects the branch in create(); it is read on every call and never reassigned, so one factory
    * always yields the same action class.
    */
   public final int kind;
   /**
    * Handed to the constructor of every action this factory builds; create() copies it into a
    * local first.
    */
   public final CameraOperationTable context;

   /**
    * No range check happens here: any int is stored, and values outside 0 to 28 only show up later
    * as the default branch of create().
    */
   public ControlFactory(CameraOperationTable context, int i) {
      this.kind = i;
      this.context = context;
   }

   @Override
   public final ActionStateHolder create() {
      CameraOperationTable context = this.context;
      GetStillCaptureModeQuickAction modeQuickAction;
      switch(kind) {
         case 0:
            LiveViewStopAction stopLiveViewAction = new LiveViewStopAction(context);
            // Live view stop starts with the normal stop type; stopType is a public field, so a
            // caller may replace it on the returned object.
            stopLiveViewAction.stopType = StopLiveViewAction.StopLiveViewType.STOP_LIVE_VIEW_NORMAL;
            return stopLiveViewAction;
         case 1:
            return new PauseLiveViewAction(context);
         case 2:
            modeQuickAction = new GetStillCaptureModeQuickAction(context);
            // Get actions have their result field reset to UNKNOWN after construction, so a new
            // action starts from that value whatever its constructor stored.
            modeQuickAction.stillCaptureModeQuick = StillCaptureModeQuick.UNKNOWN;
            return modeQuickAction;
         case 3:
            return new StopLiveViewImageAction(context);
         case 4:
            GetAutoCaptureCaptureCriteriaAction getAutoCaptureCaptureCriteriaAction = new GetAutoCaptureCaptureCriteriaAction(context);
            // The criteria field starts as the unsupported-flags value from CaptureCriteriaFlags
            // rather than an UNKNOWN enum constant.
            getAutoCaptureCaptureCriteriaAction.captureCriteria = CaptureCriteriaFlags.unsupportedFlags;
            return getAutoCaptureCaptureCriteriaAction;
         case 5:
            // Same action class as SettingFactory kind 3; only the second constructor argument, 1
            // here and 0 there, tells the two apart.
            return new GetAutoCaptureFocusAction(context, 1);
         case 6:
            GetAwbLockStatusAction getAwbLockStatusAction = new GetAwbLockStatusAction(context);
            getAwbLockStatusAction.awbLockStatus = AWBLockStatus.UNKNOWN;
            return getAwbLockStatusAction;
         case 7:
            SetWbPresetDataNoAction setWbPresetDataNoAction = new SetWbPresetDataNoAction(context);
            // Set actions also start at UNKNOWN; the factory takes no value to send, so a caller
            // wanting a specific preset number writes it into this public field after create()
            // returns.
            setWbPresetDataNoAction.presetDataNo = WbPresetDataNo.UNKNOWN;
            return setWbPresetDataNoAction;
         case 8:
            return new AfDriveCancelAction(context);
         case 9:
            SetAutoCaptureMotionDirectionAction setAutoCaptureMotionDirectionAction = new SetAutoCaptureMotionDirectionAction(context);
            setAutoCaptureMotionDirectionAction.motionDirection = MotionDirectionFlags.unsupportedFlags;
            return setAutoCaptureMotionDirectionAction;
         case 10:
            SetSubjectDetectionTypeAction setSubjectDetectionTypeAction = new SetSubjectDetectionTypeAction(context);
            setSubjectDetectionTypeAction.subjectDetectionType = AutoCaptureSubjectDetectionType.UNKNOWN;
            return setSubjectDetectionTypeAction;
         case 11:
            GetLensFocalMinAction getLensFocalMinAction = new GetLensFocalMinAction(context);
            // Numeric results are reset to 0 instead of an enum constant.
            getLensFocalMinAction.lensFocalMin = 0;
            return getLensFocalMinAction;
         case 12:
            SetCompressionSettingAction setCompressionSettingAction = new SetCompressionSettingAction(context);
            setCompressionSettingAction.compressionSetting = CompressionSetting.UNKNOWN;
            return setCompressionSettingAction;
         case 13:
            GetBatteryLevelAction getBatteryLevelAction = new GetBatteryLevelAction(context);
            // Both battery fields are reset: the level to 0 here and the external DC input flag to
            // false on the next line.
            getBatteryLevelAction.batteryLevel = 0;
            getBatteryLevelAction.externalDcIn = false;
            return getBatteryLevelAction;
         case 14: {
            // The dispatcher is built with selector 7; PtpActionDispatcher is reused by several
            // kinds across these factories, each passing its own integer.
            PtpActionDispatcher ptpActionDispatcher = new PtpActionDispatcher(context, 7);
            HdrMode hdrMode = HdrMode.UNKNOWN;
            return ptpActionDispatcher;
         }
         case 15:
            GetWbFluorescentTypeAction getWbFluorescentTypeAction = new GetWbFluorescentTypeAction(context);
            getWbFluorescentTypeAction.wbFluorescentType = WbFluorescentType.UNKNOWN;
            return getWbFluorescentTypeAction;
         case 16:
            // Unlike most setters in this switch, the burst number action is returned exactly as
            // its constructor left it.
            return new SetBurstNumberAction(context);
         case 17:
            GetCaptureAreaCropAction getCaptureAreaCropAction = new GetCaptureAreaCropAction(context);
            getCaptureAreaCropAction.captureAreaCrop = CaptureAreaCrop.UNKNOWN;
            return getCaptureAreaCropAction;
         case 18: {
            // Dispatcher with selector 13; the selector values passed in ControlFactory,
            // PropertyFactory, RequestFactory and SettingFactory never repeat, so each one is
            // reachable from a single factory kind.
            PtpActionDispatcher ptpActionDispatcher = new PtpActionDispatcher(context, 13);
            HashMap typeByBitShift = ProhibitionFlags.typeByBitShift;
            return ptpActionDispatcher;
         }
         case 19:
            SetPreCapturePreReleaseBurstAction setPreCapturePreReleaseBurstAction = new SetPreCapturePreReleaseBurstAction(context);
            setPreCapturePreReleaseBurstAction.preCapturePreReleaseBurst = PreCapturePreReleaseBurst.UNKNOWN;
            return setPreCapturePreReleaseBurstAction;
         case 20:
            GetWbColorTempAction getWbColorTempAction = new GetWbColorTempAction(context);
            getWbColorTempAction.colorTemp = 0;
            return getWbColorTempAction;
         case 21:
            SetWbColorTempAction setWbColorTempAction = new SetWbColorTempAction(context);
            setWbColorTempAction.colorTemperature = 0;
            return setWbColorTempAction;
         case 22:
            GetDeviceNameAction getDeviceNameAction = new GetDeviceNameAction(context);
            // The device name is reset to an empty string rather than null, so reading it on a new
            // action gives a non-null String.
            getDeviceNameAction.deviceName = "";
            return getDeviceNameAction;
         case 23:
            GetDurationAction getDurationAction = new GetDurationAction(context);
            // Both the duration index and the duration value start at 0.
            getDurationAction.durationIndex = 0;
            getDurationAction.duration = 0;
            return getDurationAction;
         case 24:
            SetExposureMeteringModeAction setExposureMeteringModeAction = new SetExposureMeteringModeAction(context);
            setExposureMeteringModeAction.exposureMeteringMode = ExposureMeteringMode.UNKNOWN;
            return setExposureMeteringModeAction;
         case 25:
            // Kinds 25 to 28 return bare dispatchers with selectors 12, 4, 19 and 0 and seed no
            // fields.
            return new PtpActionDispatcher(context, 12);
         case 26:
            return new PtpActionDispatcher(context, 4);
         case 27:
            return new PtpActionDispatcher(context, 19);
         case 28:
            return new PtpActionDispatcher(context, 0);
         default:
            // Reached for kind 29 and above and for every negative kind; for example, new
            // ControlFactory(table, -1).create() returns a SetCaptureAreaAction.
            return new SetCaptureAreaAction(context);
      }
   }
}
