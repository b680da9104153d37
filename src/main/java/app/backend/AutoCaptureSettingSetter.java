/*
 * Pushes the auto-capture capture criteria (subject, motion, distance) to the camera as one
 * bitmask and reports the outcome to the presenter held by the notifier. setAutoCaptureSetting
 * first needs the connection's action registry and its SET_AUTO_CAPTURE_CAPTURE_CRITERIA action,
 * and it refuses flags with all three criteria off. Only then does it build the mask and run the
 * action. On success it ends the view model's pending request and asks the view model to dispatch
 * the changed setting; on failure it maps the camera's error into an AutoCaptureSettingErrorCode.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed;
import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize;
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime;
import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset;
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize;
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType;
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureCaptureCriteria;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureCaptureCriteriaStatus;

import camera.autocapture.SetAutoCaptureCaptureCriteriaAction;
import capture.DetectionFlags;
import app.autocapture.lookup.CaptureCriteriaFlags;
import app.camera.CameraCaptureCallbacks;
import app.camera.CameraViewModel;
import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;

import java.util.HashMap;

public final class AutoCaptureSettingSetter
        implements AutoCaptureErrorCodeMapper {

    /**
     * Supplies the action registry through its controller field; a null controller is reported as
     * FAILED_COMMUNICATION_TO_CAMERA before anything is sent.
     */
    public final CameraConnectionManager context;

    public static final TagLogger logger = new TagLogger(AutoCaptureSettingSetter.class);

    public AutoCaptureSettingSetter(CameraConnectionManager context) {
        this.context = context;
    }

    /**
     * Returns nothing: each failure goes to onAutoCaptureSettingError with the given type, and
     * success goes to the view model. notifier.owner.presenter must be a CameraCaptureCallbacks,
     * since every path casts it.
     */
    public final void setAutoCaptureSetting(AutoCaptureSettingType type, DetectionFlags detectionFlags, AutoCaptureSettingNotifier notifier) {
        ActionRegistry registry = this.context.controller;
        if (registry == null) {
            ((CameraCaptureCallbacks) notifier.owner.presenter).onAutoCaptureSettingError(type, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            SetAutoCaptureCaptureCriteriaAction action = (SetAutoCaptureCaptureCriteriaAction) registry.getAction(Actions.SET_AUTO_CAPTURE_CAPTURE_CRITERIA);
            // A missing action is reported as UNSUPPORTED_ACTION. After that, flags with subject,
            // motion and distance all false are rejected as INVALID_PARAMETER, so the camera never
            // receives a zero mask.
            if (action == null) {
                ((CameraCaptureCallbacks) notifier.owner.presenter).onAutoCaptureSettingError(type, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
            } else if (!detectionFlags.subject && !detectionFlags.motion && !detectionFlags.distance) {
                ((CameraCaptureCallbacks) notifier.owner.presenter).onAutoCaptureSettingError(type, AutoCaptureSettingErrorCode.INVALID_PARAMETER);
            } else {
                // Each flag becomes an ON/OFF status, and the mask below is built from these
                // statuses.
                AutoCaptureCaptureCriteriaStatus subject = detectionFlags.subject ? AutoCaptureCaptureCriteriaStatus.ON : AutoCaptureCaptureCriteriaStatus.OFF;
                AutoCaptureCaptureCriteriaStatus motion = detectionFlags.motion ? AutoCaptureCaptureCriteriaStatus.ON : AutoCaptureCaptureCriteriaStatus.OFF;
                AutoCaptureCaptureCriteriaStatus distance = detectionFlags.distance ? AutoCaptureCaptureCriteriaStatus.ON : AutoCaptureCaptureCriteriaStatus.OFF;
                HashMap typeTable = CaptureCriteriaFlags.bitShiftLookup;
                // one bit per enabled criteria type
                int criteria = 0;
                if (subject == AutoCaptureCaptureCriteriaStatus.ON) {
                    // Plain assignment is enough here because criteria is still 0; later criteria
                    // are ORed in. With subject and distance on, the mask is (1 << SUBJECT shift)
                    // | (1 << DISTANCE shift), and the motion bit stays clear.
                    criteria = 1 << AutoCaptureCaptureCriteria.CriteriaType.SUBJECT.getBitShift();
                }

                if (motion == AutoCaptureCaptureCriteriaStatus.ON) {
                    criteria |= 1 << AutoCaptureCaptureCriteria.CriteriaType.MOTION.getBitShift();
                }

                if (distance == AutoCaptureCaptureCriteriaStatus.ON) {
                    criteria |= 1 << AutoCaptureCaptureCriteria.CriteriaType.DISTANCE.getBitShift();
                }

                // The mask is stored on the action fetched from the registry, and runAction sends
                // it; its boolean result decides between the success and error branches.
                action.captureCriteria = new CaptureCriteriaFlags(criteria);
                if (action.runAction()) {
                    MotionSpeed defaultPreset = MotionSpeed.MOTION_SPEED_1;
                    MotionSubjectSize defaultMotionSubjectsize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                    SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                    SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                    RecordingTime defaultRecordingTime = RecordingTime.NON;
                    WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                    SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                    CameraViewModel viewModel = ((CameraCaptureCallbacks) notifier.owner.presenter).viewModel;
                    // The pending request is finished on every success, before the switch, so it
                    // also ends when type is null, ALL or UNKNOWN and nothing is dispatched.
                    viewModel.finishRequest(false);
                    if (type != null) {
                        switch (type) {
                            case ALL:
                                break;
                            case UNKNOWN:
                                break;
                            // Selecting a user preset sets cameraPowerOn and dispatches ALL with
                            // true, instead of the preset type itself.
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            // Any other type dispatches just that type, with false.
                            default:
                                viewModel.dispatchAutoCaptureSetting(type, false);
                        }
                    }
                } else {
                    // Errors carrying a camera response code are mapped through
                    // toAutoCaptureErrorCode; any other error becomes SYSTEM_ERROR.
                    results.ActionResult error = action.getError();
                    if (error instanceof ActionErrorWithCode) {
                        short errorCode = ((ActionErrorWithCode) error).errorCode;
                        ((CameraCaptureCallbacks) notifier.owner.presenter).onAutoCaptureSettingError(type, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                    } else {
                        ((CameraCaptureCallbacks) notifier.owner.presenter).onAutoCaptureSettingError(type, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                    }

                }
            }
        }
    }
}
