/*
 * Builds one camera action object per create() call, choosing its concrete type from the integer
 * kind fixed at construction and binding it to the shared CameraOperationTable. Typed actions get
 * their request or result field set to a starting value, mostly UNKNOWN, 0, false or null, before
 * being returned as an ActionStateHolder. Several kinds instead produce a PtpActionDispatcher
 * carrying a numeric code, and any kind outside 0 to 28 falls through to a camera-mode change
 * action.
 */
package app.action.factories;

import app.autocapture.lookup.CaptureCriteriaFlags;
import app.camera.actions.FormatStoreAction;
import app.camera.actions.GetFolderHandlesAction;
import app.camera.actions.GetVideoFourCcAction;
import app.camera.actions.PtpActionDispatcher;
import sessionaction.CloseSessionAction;
import app.focus.actions.GetFocusDriveAction;
import app.focus.actions.GetFocusStatusAction;
import camera.autocapture.ChangeAutoCaptureModeAction;
import app.liveview.actions.ChangeCameraModeAction;
import app.ptp.action.ActionStateHolder;

import camera.actions.GetImageSizeAction;
import camera.actions.GetIsoAutoControlAction;
import camera.actions.GetStillFocusMeteringModeAction;
import camera.actions.GetWhiteBalanceAction;
import camera.actions.GetWideAreaAFC1Action;
import camera.actions.SetCameraSettingAction;
import camera.actions.SetFtpConnectionStatusAction;
import camera.actions.SetPreCapturePostReleaseBurstAction;
import camera.actions.SetStillCaptureModeQuickAction;
import camera.actions.SetWbFluorescentTypeAction;
import camera.autocapture.GetAutoCaptureMotionSpeedAction;
import camera.autocapture.GetAutoCaptureSelectUserPresetAction;
import camera.autocapture.GetAutoCaptureWaitAfterShootingTimeAction;
import camera.autocapture.SetAutoCaptureCaptureCriteriaAction;
import camera.autocapture.SetAutoCaptureSelectUserPresetAction;
import camera.autocapture.SetMotionSubjectSizeAction;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.FocusDirection;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.FocusMotion;
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ApplicationMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePostReleaseBurst;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC1;
import app.liveview.actions.ChangeCameraModeAction.Mode;

/**
 * Both fields are final, so one factory instance always yields the same action type; a different
 * action needs a separate factory with another kind.
 */
public final class CameraActionFactory implements Factory {

    /**
     * Selector for the switch in create(): values 0 to 28 map to distinct branches, and every
     * other value, negative ones included, reaches the default branch.
     */
    public final int kind;

    /**
     * Passed unchanged to every action constructor, so all actions made by this factory share the
     * same operation table.
     */
    public final CameraOperationTable context;

    public CameraActionFactory(CameraOperationTable context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * Returns a newly constructed object on each call, so a caller can keep or drop one result
     * without touching the next. For example, kind 5 yields a PtpActionDispatcher built with code
     * 14, while kind 29 yields a ChangeCameraModeAction set to CAMERA.
     */
    @Override
    public ActionStateHolder create() {
        CameraOperationTable c = context;

        switch (kind) {
            case 0: {
                // Storage id and parent folder handle both start at 0; this factory supplies no
                // other values for them.
                GetFolderHandlesAction action = new GetFolderHandlesAction(c);
                action.storageId = 0;
                action.parentFolderHandle = 0;
                return action;
            }
            case 1: {
                GetWideAreaAFC1Action action = new GetWideAreaAFC1Action(c);
                // Unlike the other enum fields set here, WideAreaAFC1 starts at the concrete value
                // SIZE_1_1 rather than UNKNOWN.
                action.wideAreaAFC1 = WideAreaAFC1.SIZE_1_1;
                return action;
            }
            case 2: {
                SetStillCaptureModeQuickAction action = new SetStillCaptureModeQuickAction(c);
                action.stillCaptureModeQuick = StillCaptureModeQuick.UNKNOWN;
                return action;
            }
            case 3: {
                GetAutoCaptureWaitAfterShootingTimeAction action = new GetAutoCaptureWaitAfterShootingTimeAction(c);
                action.waitAfterShootingTime = AutoCaptureWaitAfterShootingTime.UNKNOWN;
                return action;
            }
            case 4: {
                // Direction and motion both begin as UNKNOWN, so a focus drive built here carries
                // no chosen direction or motion of its own.
                GetFocusDriveAction action = new GetFocusDriveAction(c);
                action.focusDirection = FocusDirection.UNKNOWN;
                action.focusMotion = FocusMotion.UNKNOWN;
                return action;
            }
            // The dispatcher code differs from the kind: kind 5 passes 14, kind 8 passes 5, kind
            // 11 passes 2, kind 12 passes 18, kind 15 passes 11 and kind 17 passes 3.
            case 5:
                return new PtpActionDispatcher(c, 14);
            case 6: {
                GetAutoCaptureMotionSpeedAction action = new GetAutoCaptureMotionSpeedAction(c);
                action.motionSpeed = AutoCaptureMotionSpeed.UNKNOWN;
                return action;
            }
            case 7: {
                ChangeAutoCaptureModeAction action = new ChangeAutoCaptureModeAction(c);
                action.mode = AutoCaptureMode.UNKNOWN;
                return action;
            }
            case 8:
                return new PtpActionDispatcher(c, 5);
            case 9: {
                SetMotionSubjectSizeAction action = new SetMotionSubjectSizeAction(c);
                action.motionSubjectSize = AutoCaptureMotionSubjectSize.UNKNOWN;
                return action;
            }
            case 10: {
                SetCameraSettingAction action = new SetCameraSettingAction(c);
                // Unlike most branches, the setting starts as null rather than an UNKNOWN
                // constant, so code reading it must handle null until a value is assigned.
                action.setting = null;
                return action;
            }
            case 11:
                return new PtpActionDispatcher(c, 2);
            case 12:
                return new PtpActionDispatcher(c, 18);
            case 13: {
                SetPreCapturePostReleaseBurstAction action = new SetPreCapturePostReleaseBurstAction(c);
                action.preCapturePostReleaseBurst = PreCapturePostReleaseBurst.UNKNOWN;
                return action;
            }
            case 14: {
                SetWbFluorescentTypeAction action = new SetWbFluorescentTypeAction(c);
                action.fluorescentType = WbFluorescentType.UNKNOWN;
                return action;
            }
            case 15:
                return new PtpActionDispatcher(c, 11);
            case 16: {
                GetVideoFourCcAction action = new GetVideoFourCcAction(c);
                // Index 0 and code UNKNOWN are the neutral starting pair for the FourCC lookup.
                action.fourCcIndex = 0;
                action.fourCcCode = VideoFourCCCode.UNKNOWN;
                return action;
            }
            case 17: {
                PtpActionDispatcher action = new PtpActionDispatcher(c, 3);
                ApplicationMode mode = ApplicationMode.OFF;
                return action;
            }
            case 18: {
                GetStillFocusMeteringModeAction action = new GetStillFocusMeteringModeAction(c);
                action.stillFocusMeteringMode = StillFocusMeteringMode.UNKNOWN;
                return action;
            }
            case 19: {
                GetAutoCaptureSelectUserPresetAction action = new GetAutoCaptureSelectUserPresetAction(c);
                action.selectUserPreset = AutoCaptureSelectUserPreset.UNKNOWN;
                return action;
            }
            case 20: {
                SetAutoCaptureSelectUserPresetAction action = new SetAutoCaptureSelectUserPresetAction(c);
                action.selectUserPreset = AutoCaptureSelectUserPreset.UNKNOWN;
                return action;
            }
            case 21: {
                SetAutoCaptureCaptureCriteriaAction action = new SetAutoCaptureCaptureCriteriaAction(c);
                // The starting criteria are the shared CaptureCriteriaFlags.unsupportedFlags
                // value.
                action.captureCriteria = CaptureCriteriaFlags.unsupportedFlags;
                return action;
            }
            case 22:
                // Session close, store format and focus-status actions are returned with no field
                // set after construction.
                return new CloseSessionAction(c);
            case 23: {
                GetIsoAutoControlAction action = new GetIsoAutoControlAction(c);
                // The ISO auto-control flag starts false, the boolean counterpart of the UNKNOWN
                // defaults used elsewhere.
                action.isoAutoControl = false;
                return action;
            }
            case 24: {
                GetWhiteBalanceAction action = new GetWhiteBalanceAction(c);
                action.whiteBalance = WhiteBalance.UNKNOWN;
                return action;
            }
            case 25: {
                GetImageSizeAction action = new GetImageSizeAction(c);
                action.imageSize = ImageSize.UNKNOWN;
                return action;
            }
            case 26:
                return new FormatStoreAction(c);
            case 27: {
                SetFtpConnectionStatusAction action = new SetFtpConnectionStatusAction(c);
                // FTP connection status starts as null, like the camera setting in kind 10.
                action.ftpConnectionStatus = null;
                return action;
            }
            case 28:
                return new GetFocusStatusAction(c);
            // Catches every kind not listed above; like kind 1, it sets a concrete value, here
            // CAMERA, rather than UNKNOWN.
            default:
                ChangeCameraModeAction action = new ChangeCameraModeAction(c);
                action.mode = Mode.CAMERA;
                return action;
        }
    }
}
