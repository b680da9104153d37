/*
 * Follows the same pattern as the other factories in this package: a CameraOperationTable and an
 * int kind are fixed by the constructor. Each create() call switches on kind, builds a fresh
 * action on that table, writes starting values into its public fields and returns it as
 * ActionStateHolder. The actions cover lens, exposure, zoom, white balance, frame rate, shutter
 * speed and capture mode reads and settings. They also cover auto-capture subject and transfer
 * settings, and object, thumbnail and metadata reads. Kinds 0 to 28 have explicit branches, and
 * any other value yields a motion speed setter.
 */
package app.action.factories;

import app.ptp.action.ActionStateHolder;

import app.camera.actions.GetObjectMetadataAction;
import app.camera.actions.GetThumbCommand;
import app.camera.actions.GetObjectDuringRecordingAction;
import app.camera.actions.GetFrameRateAction;
import app.camera.actions.PtpActionDispatcher;

import camera.actions.GetLensTypeAction;
import camera.actions.SetStillCaptureModeAction;
import camera.actions.GetLongValueAction;
import camera.actions.GetShutterSpeedAction;
import camera.actions.GetStillCaptureModeAction;
import camera.actions.GetWbPresetDataNoAction;
import camera.actions.GetWideAreaAFC2Action;
import camera.actions.SetFnumberAction;
import camera.actions.SetImageSizeAction;
import camera.actions.GetCompressionSettingAction;
import camera.actions.SetMovieFnumberAction;
import camera.actions.GetExposureMeteringModeAction;
import camera.actions.GetFocalLengthAction;
import camera.actions.SetPreCapturePostReleaseBurstAction;
import camera.actions.GetCSpeedLowAction;

import camera.autocapture.GetAutoCaptureSubjectDetectionSizeAction;
import camera.autocapture.GetAutoCaptureSubjectDetectionTypeAction;
import camera.autocapture.SetAutoCaptureFocusFarAction;
import camera.autocapture.SetAutoCaptureMotionSpeedAction;

import camera.settings.ShutterSpeed;

import app.liveview.actions.MfDriveRequest;

import app.autocapture.actions.SetTransferInfoAction;

import camera.ptpclient.ModeCommandA;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.MovieWhiteBalance;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePostReleaseBurst;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.ZZoomDriveAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.ZoomAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.lss.models.AutoTransferInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

/**
 * Kind is fixed per instance, so each PropertyFactory produces one action class.
 */
public final class PropertyFactory implements Factory {
   /**
    * Chooses the create() branch; read on every call and never reassigned.
    */
   public final int kind;
   /**
    * Shared by every action this factory builds.
    */
   public final CameraOperationTable context;

   /**
    * Any int is accepted here; only create() interprets it.
    */
   public PropertyFactory(CameraOperationTable context, int i) {
      this.kind = i;
      this.context = context;
   }

   @Override
   public final ActionStateHolder create() {
      CameraOperationTable context = this.context;
      GetFocalLengthAction action;
      switch(kind) {
         case 0:
            action = new GetFocalLengthAction(context);
            // Focal length starts at 0 on each new action.
            action.focalLength = 0;
            return action;
         case 1:
            SetPreCapturePostReleaseBurstAction burstAction = new SetPreCapturePostReleaseBurstAction(context);
            // The burst setting starts at UNKNOWN; the field is public, so a caller writes the
            // wanted value after create() returns.
            burstAction.preCapturePostReleaseBurst = PreCapturePostReleaseBurst.UNKNOWN;
            return burstAction;
         case 2:
            // The manual focus drive request is returned without any seeded fields.
            return new MfDriveRequest(context);
         case 3:
            GetExposureMeteringModeAction meteringAction = new GetExposureMeteringModeAction(context);
            meteringAction.meteringMode = ExposureMeteringMode.UNKNOWN;
            return meteringAction;
         case 4:
            GetCompressionSettingAction compressionAction = new GetCompressionSettingAction(context);
            compressionAction.compressionSetting = CompressionSetting.UNKNOWN;
            return compressionAction;
         case 5:
            GetObjectDuringRecordingAction objectAction = new GetObjectDuringRecordingAction(context);
            // The object handle and, on the next line, the read offset are both reset to zero.
            objectAction.objectHandle = 0;
            objectAction.offset = 0L;
            return objectAction;
         case 6:
            ZZoomDriveAction zoomDriveRequest = new ZZoomDriveAction(context);
            // A zoom drive starts in STOP mode with direction WIDE and speed 0; all three are
            // public fields a caller can overwrite.
            zoomDriveRequest.mode = ModeCommandA.StartStopMode.STOP;
            zoomDriveRequest.direction = ZZoomDriveAction.Direction.WIDE;
            zoomDriveRequest.speed = 0;
            return zoomDriveRequest;
         case 7:
            // The movie aperture setter is returned as constructed, while the still aperture
            // setter in kind 8 has fNumber reset to 0.
            return new SetMovieFnumberAction(context);
         case 8:
            SetFnumberAction fnumberAction = new SetFnumberAction(context);
            fnumberAction.fNumber = 0;
            return fnumberAction;
         case 9:
            GetCSpeedLowAction speedAction = new GetCSpeedLowAction(context);
            speedAction.cSpeedLow = 0;
            return speedAction;
         case 10:
            SetAutoCaptureFocusFarAction focusAction = new SetAutoCaptureFocusFarAction(context);
            // Focus far value starts at 0, mirroring SettingFactory kind 10, which resets the near
            // value the same way.
            focusAction.focusValue = 0;
            return focusAction;
         case 11:
            GetAutoCaptureSubjectDetectionSizeAction sizeAction = new GetAutoCaptureSubjectDetectionSizeAction(context);
            sizeAction.subjectDetectionSize = AutoCaptureSubjectDetectionSize.UNKNOWN;
            return sizeAction;
         case 12:
            SetTransferInfoAction transferAction = new SetTransferInfoAction(context);
            // Transfer info starts as null instead of an UNKNOWN constant, so code reading it on
            // an unfilled action must allow for null.
            transferAction.transferInfo = null;
            return transferAction;
         case 13: {
            // Dispatcher with selector 15.
            PtpActionDispatcher dispatcher = new PtpActionDispatcher(context, 15);
            MovieWhiteBalance movieWhiteBalance = MovieWhiteBalance.UNKNOWN;
            return dispatcher;
         }
         case 14: {
            // Dispatcher with selector 23.
            PtpActionDispatcher dispatcher = new PtpActionDispatcher(context, 23);
            AutoTransferInfo.TransferPosition transferPosition = AutoTransferInfo.TransferPosition.UNDEFINED;
            new Date();
            new ArrayList();
            return dispatcher;
         }
         case 15:
            SetImageSizeAction imageSizeAction = new SetImageSizeAction(context);
            imageSizeAction.imageSize = ImageSize.UNKNOWN;
            return imageSizeAction;
         case 16:
            GetWbPresetDataNoAction wbPresetDataNoAction = new GetWbPresetDataNoAction(context);
            wbPresetDataNoAction.wbPresetDataNo = WbPresetDataNo.UNKNOWN;
            return wbPresetDataNoAction;
         case 17:
            GetFrameRateAction frameRateAction = new GetFrameRateAction(context);
            // Frame rate index and frame rate both start at 0.
            frameRateAction.frameRateIndex = 0;
            frameRateAction.frameRate = 0;
            return frameRateAction;
         case 18:
            GetLensTypeAction afStatusAction = new GetLensTypeAction(context);
            // The status field is reset with a long zero.
            afStatusAction.status = 0L;
            return afStatusAction;
         case 19:
            GetThumbCommand thumbCommand = new GetThumbCommand(context);
            thumbCommand.objectHandle = 0;
            // Thumbnail data starts as an empty array rather than null, so reading its length on a
            // new action gives 0 instead of failing.
            thumbCommand.thumbnailData = new byte[0];
            return thumbCommand;
         case 20:
            GetObjectMetadataAction objectMetadataAction = new GetObjectMetadataAction(context);
            // The metadata action is returned without any field reset.
            return objectMetadataAction;
         case 21: {
            SetStillCaptureModeAction stillCaptureModeAction = new SetStillCaptureModeAction(context);
            stillCaptureModeAction.stillCaptureMode = StillCaptureMode.UNKNOWN;
            return stillCaptureModeAction;
         }
         case 22:
            GetWideAreaAFC2Action wideAreaAFC2Action = new GetWideAreaAFC2Action(context);
            // Unlike the other enum results in this switch, this one starts at a concrete value,
            // SIZE_1_1, not UNKNOWN.
            wideAreaAFC2Action.wideAreaAFC2 = WideAreaAFC2.SIZE_1_1;
            return wideAreaAFC2Action;
         case 23:
            GetShutterSpeedAction x2Action = new GetShutterSpeedAction(context);
            // The result is a fresh ShutterSpeed(0, 0), so each action built here starts with its
            // own object.
            x2Action.result = new ShutterSpeed(0, 0);
            return x2Action;
         case 24:
            GetAutoCaptureSubjectDetectionTypeAction typeAction = new GetAutoCaptureSubjectDetectionTypeAction(context);
            typeAction.subjectDetectionType = AutoCaptureSubjectDetectionType.UNKNOWN;
            return typeAction;
         case 25:
            // Kinds 25 and 26 build the same ZoomAction class and differ only in the zoom type,
            // WIDE or TELE, passed to its constructor.
            return new ZoomAction(context, ZoomAction.ZoomType.WIDE);
         case 26:
            return new ZoomAction(context, ZoomAction.ZoomType.TELE);
         case 27:
            GetLongValueAction longValueAction = new GetLongValueAction(context);
            // Value starts at 0L.
            longValueAction.value = 0L;
            return longValueAction;
         case 28: {
            GetStillCaptureModeAction stillCaptureModeAction = new GetStillCaptureModeAction(context);
            stillCaptureModeAction.stillCaptureMode = StillCaptureMode.UNKNOWN;
            return stillCaptureModeAction;
         }
         default:
            // Reached for kind 29 and above and for negative kinds; for example, kind 40 gives a
            // motion speed setter with motionSpeed at UNKNOWN.
            SetAutoCaptureMotionSpeedAction motionSpeedAction = new SetAutoCaptureMotionSpeedAction(context);
            motionSpeedAction.motionSpeed = AutoCaptureMotionSpeed.UNKNOWN;
            return motionSpeedAction;
      }
   }
}
