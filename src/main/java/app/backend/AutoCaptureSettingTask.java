/*
 * Applies a single auto-capture setting to the camera as a prioritized task and reports the
 * outcome through presenter callbacks and the view model, never through the return value. The
 * constructor stores one handler per setting kind plus a CaptureSettings holding candidate values
 * for every kind. call() switches on settingType and runs only the matching branch, which reads
 * only its own handler and its own fields of the settings. Most branches share one sequence: read
 * the current auto-capture mode, switch to the mode that setting needs, look up an action in the
 * ActionRegistry, map the app enum to the action's enum, run it, then either clear loading and
 * dispatch on the view model or report an error code. The criteria and user preset branches
 * instead hand the work to another component and switch the camera back to its earlier mode
 * afterwards.
 */
package app.backend;

import ptpdata.CameraState;
import capture.CaptureSettings;
import capture.DetectionFlags;
import capture.MotionDirectionSettings;
import app.autocapture.actions.SetCaptureAreaAction;
import app.autocapture.actions.SetTimingOptionsAction;
import app.action.factories.ActionRegistry;
import camera.autocapture.SetAutoCaptureFocusFarAction;
import camera.autocapture.SetAutoCaptureFocusNearAction;
import camera.autocapture.SetAutoCaptureMotionDirectionAction;
import camera.autocapture.SetAutoCaptureMotionSpeedAction;
import camera.autocapture.SetMotionSubjectSizeAction;
import camera.autocapture.SetSubjectDetectionSizeAction;
import camera.autocapture.SetSubjectDetectionTypeAction;
import app.autocapture.lookup.MotionDirectionFlags;
import app.camera.CameraCaptureCallbacks;
import app.camera.CameraViewModel;
import results.ActionError;
import results.ActionErrorWithCode;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed;
import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize;
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime;
import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset;
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize;
import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType;
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionDirection;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Each call() builds a new notifier and repeats the whole sequence, so invoking one instance twice
 * talks to the camera twice and fires its callbacks twice.
 */
public final class AutoCaptureSettingTask extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(AutoCaptureSettingTask.class);
    /**
     * Used only by the CAPTURE_CRITERIA branch: its wifiHandler reads and switches the
     * auto-capture mode, and its cameraController applies the detection flags.
     */
    public final ConnectionHolder10 criteriaHandler;
    /**
     * Used only by FOCUS_FAR: listener reads and switches the mode, and
     * connection.cameraController supplies the ActionRegistry.
     */
    public final CameraSession focusFarHandler;
    /**
     * Used only by FOCUS_NEAR: listener handles the mode, and session.connection holds the
     * ActionRegistry.
     */
    public final SessionListenerPair focusNearHandler;
    /**
     * Used only by MOTION_DIRECTION: mainSession handles the mode, and deviceSession.service holds
     * the ActionRegistry.
     */
    public final CameraSessionHolder motionDirectionHandler;
    /**
     * Used only by MOTION_SPEED: settings handles the mode, and session.service holds the
     * ActionRegistry.
     */
    public final DeviceSessionHolder motionSpeedHandler;
    /**
     * Used only by MOTION_SUBJECT_SIZE: config handles the mode, and session.context holds the
     * ActionRegistry.
     */
    public final SessionConfigHolder motionSubjectSizeHandler;
    /**
     * Null until call() runs. call() replaces it with a notifier built from this task, and every
     * branch reaches the presenter through captureContext.owner. The CAPTURE_CRITERIA and
     * SELECT_USER_PRESET branches also pass it to the component they call.
     */
    public AutoCaptureSettingNotifier context = null;
    /**
     * Besides picking the branch, this value is passed to every error and apply callback and to
     * the view model dispatch, so the receiver can tell which setting a result belongs to.
     */
    public final AutoCaptureSettingType settingType;
    /**
     * Holds values for every setting kind, but each branch reads only its own fields. For example,
     * MOTION_SPEED reads motionSpeed, FOCUS_NEAR reads burstCount, FOCUS_FAR reads retryCount, and
     * the timing branch reads both recordingTime and waitAfterShootingTime.
     */
    public final CaptureSettings settings;
    /**
     * Target of onAutoCaptureSettingError and applyCaptureSetting. Its viewModel is updated when
     * an action-based branch succeeds.
     */
    public final CameraCaptureCallbacks presenter;
    /**
     * Filled from the constructor's timingOptionsHandler argument and shared by RECORDING_TIME and
     * WAIT_AFTER_SHOOTING_TIME. listener handles the mode, and service.client holds the
     * ActionRegistry.
     */
    public final CameraServiceConnector recordingTimeHandler;
    /**
     * Used only by CAPTURE_AREA: service handles the mode, and repository.context holds the
     * ActionRegistry.
     */
    public final CameraConnectionHolder captureAreaHandler;
    /**
     * Used only by SELECT_USER_PRESET: sessionStore handles the mode, and cameraManager applies
     * the preset.
     */
    public final CameraServiceHolder2 userPresetHandler;
    /**
     * Used only by SUBJECT_DETECTION_SIZE: eventSink handles the mode, and sessionHandler.session
     * holds the ActionRegistry.
     */
    public final ConnectionHolder8 subjectDetectionSizeHandler;
    /**
     * Used only by SUBJECT_DETECTION_TYPE: service handles the mode, and repository.context holds
     * the ActionRegistry.
     */
    public final SessionHolder4 subjectDetectionTypeHandler;

    /**
     * Only stores references, so no camera traffic happens until call(). The argument order
     * differs from the field order: timingOptionsHandler is stored in recordingTimeHandler and
     * cameraService in presenter, so match by position carefully when adding a setting kind.
     */
    public AutoCaptureSettingTask(AutoCaptureSettingType autoCaptureSettingType, CaptureSettings captureSettings, ConnectionHolder10 captureCriteriaHandler, CameraSession focusFarHandler, SessionListenerPair focusNearHandler, CameraSessionHolder motionDirectionHandler, DeviceSessionHolder motionSpeedHandler, SessionConfigHolder motionSubjectSizeHandler, CameraServiceHolder2 userPresetHandler, ConnectionHolder8 subjectDetectionSizeHandler, SessionHolder4 subjectDetectionTypeHandler, CameraServiceConnector timingOptionsHandler, CameraConnectionHolder captureAreaHandler, CameraCaptureCallbacks cameraService) {
        this.settingType = autoCaptureSettingType;
        this.settings = captureSettings;
        this.criteriaHandler = captureCriteriaHandler;
        this.focusFarHandler = focusFarHandler;
        this.focusNearHandler = focusNearHandler;
        this.motionDirectionHandler = motionDirectionHandler;
        this.motionSpeedHandler = motionSpeedHandler;
        this.motionSubjectSizeHandler = motionSubjectSizeHandler;
        this.userPresetHandler = userPresetHandler;
        this.subjectDetectionSizeHandler = subjectDetectionSizeHandler;
        this.subjectDetectionTypeHandler = subjectDetectionTypeHandler;
        this.recordingTimeHandler = timingOptionsHandler;
        this.captureAreaHandler = captureAreaHandler;
        this.presenter = cameraService;
    }

    /**
     * The priority is the same for every setting kind and does not depend on settingType or on the
     * settings.
     */
    @Override
    public final int getPriority() {
        return 20;
    }

    /**
     * Returns Boolean.TRUE on every path that completes, whether the setting was applied or
     * failed. Callers learn the outcome only from presenter callbacks or view model changes. Each
     * path reports at most one outcome from this method, then leaves the outer switch with break.
     */
    @Override
    public final Object call() {
        logger.getClass();
        // Created before the switch so that every branch, including those that hand it on, works
        // with a notifier tied to this run.
        this.context = new AutoCaptureSettingNotifier(this);
        // Each of these five holders starts null and is filled only by its own branch's enum
        // mapping. That branch then treats a value that is still null as INVALID_PARAMETER. The
        // recording-time holder is declared inside its branch instead.
        AutoCaptureSubjectDetectionType autoCaptureSubjectDetectionType = null;
        AutoCaptureSubjectDetectionSize autoCaptureSubjectDetectionSize = null;
        AutoCaptureMotionSubjectSize autoCaptureMotionSubjectSize = null;
        AutoCaptureMotionSpeed autoCaptureMotionSpeed = null;
        AutoCaptureWaitAfterShootingTime autoCaptureWaitAfterShootingTime = null;
        // A null settingType throws NullPointerException here, as any switch on a null enum does.
        // Every other case block ends in a break that leaves this switch.
        switch (this.settingType) {
            case CAPTURE_AREA:
                {
                    CameraConnectionHolder handler = this.captureAreaHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // The area is taken from sensorConfig and handed to the action as is. There is
                    // no value mapping in this branch, so it has no INVALID_PARAMETER path.
                    CameraState captureAreaConfig = this.settings.sensorConfig;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // Every branch starts by asking its handler for the current auto-capture mode.
                    // A null answer is reported as SYSTEM_ERROR before anything is sent.
                    CameraAutoCaptureMode mode = handler.service.getAutoCaptureMode();
                    if (mode == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // CAPTURE_AREA needs CAPTURE_AREA_SETTING. Because the && short-circuits
                    // below, changeAutoCaptureMode runs only when the camera is in another mode.
                    // This branch never restores the earlier mode, so the camera stays in
                    // CAPTURE_AREA_SETTING whatever happens next.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.CAPTURE_AREA_SETTING;
                    if (mode != targetMode && !handler.service.changeAutoCaptureMode(mode, targetMode)) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // A null registry is reported as lost communication. This differs from the
                    // UNSUPPORTED_ACTION case below, where the registry exists but returns no
                    // action for the key.
                    ActionRegistry actionRegistry = handler.repository.context.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // A null result is reported as UNSUPPORTED_ACTION. The cast relies on the
                    // registry returning a SetCaptureAreaAction for SET_CAPTURE_AREA; any other
                    // type would throw ClassCastException.
                    SetCaptureAreaAction setCaptureAreaAction = (SetCaptureAreaAction) actionRegistry.getAction(Actions.SET_CAPTURE_AREA);
                    if (setCaptureAreaAction == null) {
                        CameraConnectionHolder.logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The parameter is written onto the action object itself, so it must be set
                    // before runAction(), which sends it.
                    setCaptureAreaAction.captureArea = captureAreaConfig;
                    // On false, the failure details are read back from the same action through
                    // getError() further down.
                    if (setCaptureAreaAction.runAction()) {
                        MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                        MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                        SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                        SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                        RecordingTime defaultRecordingTime = RecordingTime.NON;
                        WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                        SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                        // Loading is cleared first, so the flag is reset even when the type leads
                        // to no dispatch.
                        CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                        viewModel.setLoading(false);
                        if (autoCaptureSettingType == null) {
                            break;
                        }
                        // ALL and UNKNOWN dispatch nothing. SELECT_USER_PRESET sets cameraPowerOn
                        // and re-dispatches ALL with true. Any other type dispatches itself with
                        // false. In this branch the type is CAPTURE_AREA, so the default arm calls
                        // dispatchAutoCaptureSetting(CAPTURE_AREA, false).
                        switch (autoCaptureSettingType) {
                            case ALL:
                            case UNKNOWN:
                                break;
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            default:
                                viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                break;
                        }
                        // The breaks inside the inner switch leave only that switch. This one
                        // leaves the outer switch; without it, a success would fall into the error
                        // handling below.
                        break;
                    }
                    // Reached only when runAction() returned false.
                    ActionError execute = setCaptureAreaAction.getError();
                    // A coded error carries a short response code, which
                    // AutoCaptureErrorCodeMapper turns into an AutoCaptureSettingErrorCode. Any
                    // other error, including a null from getError(), fails instanceof and ends as
                    // SYSTEM_ERROR.
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        CameraConnectionHolder.logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case CAPTURE_CRITERIA:
                {
                    ConnectionHolder10 handler = this.criteriaHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // Only the detection flags are used. This branch never touches the
                    // ActionRegistry and hands the flags, the type and the notifier to
                    // cameraController.
                    DetectionFlags detectionFlags = this.settings.detectionFlags;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // The mode is read and changed through wifiHandler, while the setting goes
                    // through cameraController. These are two separate objects of the same
                    // handler.
                    CameraAutoCaptureMode mode = handler.wifiHandler.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Unlike the action branches, this one returns the camera to its previous mode
                    // after applying the flags. The restore happens only when a switch was made;
                    // if the camera is already in SETTING_MODE, control goes to the plain call
                    // further down.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.SETTING_MODE;
                    if (mode != targetMode) {
                        if (!handler.wifiHandler.changeAutoCaptureMode(mode, targetMode)) {
                            TagLogger handlerLog = logger;
                            mode.name();
                            handlerLog.getClass();
                            AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                            ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                            break;
                        }
                        // Runs between the two mode changes. Nothing here checks what it did, so
                        // the restore below runs regardless of its outcome.
                        handler.cameraController.setAutoCaptureSetting(autoCaptureSettingType, detectionFlags, captureContext);
                        // switch the camera back to the mode it was in before
                        if (!handler.wifiHandler.changeAutoCaptureMode(targetMode, mode)) {
                            // A failed restore is reported as FAILED_CHANGE_MODE even though the
                            // flags were already sent, so the receiver may see this error after
                            // the setting itself was applied.
                            TagLogger handlerLog = logger;
                            mode.name();
                            handlerLog.getClass();
                            AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                            ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        }
                        // Both a successful and a failed restore end here. This method sends no
                        // success callback for criteria; any further reporting is left to
                        // setAutoCaptureSetting through the notifier.
                        break;
                    }
                    // Already in SETTING_MODE: the flags are applied directly, with no mode change
                    // in either direction.
                    handler.cameraController.setAutoCaptureSetting(autoCaptureSettingType, detectionFlags, captureContext);
                    break;
                }
            case MOTION_SPEED:
                {
                    DeviceSessionHolder handler = this.motionSpeedHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // Holds the app-level speed, which is converted to the action's enum below.
                    MotionSpeed motionSpeed = this.settings.motionSpeed;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    CameraAutoCaptureMode mode = handler.settings.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // MOTION_SPEED, MOTION_SUBJECT_SIZE and MOTION_DIRECTION all target
                    // MOTION_SETTING, and none of them switches back. If nothing else changes the
                    // mode in between, a later motion setting skips the mode change.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.MOTION_SETTING;
                    if (mode != targetMode && !handler.settings.changeAutoCaptureMode(mode, targetMode)) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The registry is reached through session.service, a different member of the
                    // handler from the settings object that handled the mode.
                    ActionRegistry actionRegistry = handler.session.service.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The cast relies on the registry returning a SetAutoCaptureMotionSpeedAction
                    // for this key; a null result becomes UNSUPPORTED_ACTION.
                    SetAutoCaptureMotionSpeedAction setAutoCaptureMotionSpeedAction = (SetAutoCaptureMotionSpeedAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_MOTION_SPEED);
                    if (setAutoCaptureMotionSpeedAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Levels 1 to 5 map one to one by name. A null motionSpeed throws
                    // NullPointerException from this switch, so the INVALID_PARAMETER check below
                    // catches only a constant missing from these five.
                    switch (motionSpeed) {
                        case MOTION_SPEED_1:
                            autoCaptureMotionSpeed = AutoCaptureMotionSpeed.MOTION_SPEED_1;
                            break;
                        case MOTION_SPEED_2:
                            autoCaptureMotionSpeed = AutoCaptureMotionSpeed.MOTION_SPEED_2;
                            break;
                        case MOTION_SPEED_3:
                            autoCaptureMotionSpeed = AutoCaptureMotionSpeed.MOTION_SPEED_3;
                            break;
                        case MOTION_SPEED_4:
                            autoCaptureMotionSpeed = AutoCaptureMotionSpeed.MOTION_SPEED_4;
                            break;
                        case MOTION_SPEED_5:
                            autoCaptureMotionSpeed = AutoCaptureMotionSpeed.MOTION_SPEED_5;
                            break;
                        default:
                            break;
                    }
                    // Checked after the registry and action lookups, so an unsupported action is
                    // reported before an unmappable value.
                    if (autoCaptureMotionSpeed == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // For example, MOTION_SPEED_3 in the settings becomes
                    // AutoCaptureMotionSpeed.MOTION_SPEED_3 here before it is sent.
                    setAutoCaptureMotionSpeedAction.motionSpeed = autoCaptureMotionSpeed;
                    if (setAutoCaptureMotionSpeedAction.runAction()) {
                        MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                        MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                        SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                        SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                        RecordingTime defaultRecordingTime = RecordingTime.NON;
                        WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                        SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                        // On success the view model stops loading. With type MOTION_SPEED, the
                        // default arm below calls dispatchAutoCaptureSetting(MOTION_SPEED, false).
                        CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                        viewModel.setLoading(false);
                        if (autoCaptureSettingType == null) {
                            break;
                        }
                        switch (autoCaptureSettingType) {
                            case ALL:
                            case UNKNOWN:
                                break;
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            default:
                                viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                break;
                        }
                        break;
                    }
                    // Same error routing as the other action branches: a coded error goes through
                    // the mapper, and anything else becomes SYSTEM_ERROR.
                    ActionError execute = setAutoCaptureMotionSpeedAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case MOTION_SUBJECT_SIZE:
                {
                    SessionConfigHolder handler = this.motionSubjectSizeHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // Holds the app-level subject size, converted to the action's enum below.
                    MotionSubjectSize motionSubjectSize = this.settings.motionSubjectSize;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // config handles the mode here, while the registry comes from session.context.
                    CameraAutoCaptureMode mode = handler.config.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The same target as the speed and direction branches, so it is skipped when
                    // one of them has already left the camera in MOTION_SETTING.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.MOTION_SETTING;
                    if (mode != targetMode && !handler.config.changeAutoCaptureMode(mode, targetMode)) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    ActionRegistry actionRegistry = handler.session.context.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // A null result is reported as UNSUPPORTED_ACTION. The cast expects a
                    // SetMotionSubjectSizeAction for SET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE.
                    SetMotionSubjectSizeAction setMotionSubjectSizeAction = (SetMotionSubjectSizeAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE);
                    if (setMotionSubjectSizeAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Sizes 1 to 5 map one to one by name. A null motionSubjectSize throws from
                    // this switch rather than reaching INVALID_PARAMETER.
                    switch (motionSubjectSize) {
                        case MOTION_SUBJECT_SIZE_1:
                            autoCaptureMotionSubjectSize = AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                            break;
                        case MOTION_SUBJECT_SIZE_2:
                            autoCaptureMotionSubjectSize = AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_2;
                            break;
                        case MOTION_SUBJECT_SIZE_3:
                            autoCaptureMotionSubjectSize = AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_3;
                            break;
                        case MOTION_SUBJECT_SIZE_4:
                            autoCaptureMotionSubjectSize = AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_4;
                            break;
                        case MOTION_SUBJECT_SIZE_5:
                            autoCaptureMotionSubjectSize = AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_5;
                            break;
                        default:
                            break;
                    }
                    // The holder stays null only when the switch hit its default arm.
                    if (autoCaptureMotionSubjectSize == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The mapped size is set on the action before runAction(), which sends it to
                    // the camera.
                    setMotionSubjectSizeAction.motionSubjectSize = autoCaptureMotionSubjectSize;
                    if (setMotionSubjectSizeAction.runAction()) {
                        MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                        MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                        SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                        SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                        RecordingTime defaultRecordingTime = RecordingTime.NON;
                        WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                        SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                        // On success loading is cleared, and the default arm below dispatches
                        // MOTION_SUBJECT_SIZE with false.
                        CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                        viewModel.setLoading(false);
                        if (autoCaptureSettingType == null) {
                            break;
                        }
                        switch (autoCaptureSettingType) {
                            case ALL:
                            case UNKNOWN:
                                break;
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            default:
                                viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                break;
                        }
                        break;
                    }
                    // A coded error is mapped through AutoCaptureErrorCodeMapper; an uncoded or
                    // null error becomes SYSTEM_ERROR.
                    ActionError execute = setMotionSubjectSizeAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case MOTION_DIRECTION:
                {
                    CameraSessionHolder handler = this.motionDirectionHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // subjectInfo carries one boolean per direction, eight in all, which are
                    // folded into a single bit mask below.
                    MotionDirectionSettings motionDirectionSettings = this.settings.subjectInfo;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // mainSession handles the mode, while the registry comes from
                    // deviceSession.service.
                    CameraAutoCaptureMode mode = handler.mainSession.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.MOTION_SETTING;
                    if (mode != targetMode && !handler.mainSession.changeAutoCaptureMode(mode, targetMode)) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    ActionRegistry actionRegistry = handler.deviceSession.service.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The cast expects a SetAutoCaptureMotionDirectionAction for this key; a null
                    // result becomes UNSUPPORTED_ACTION.
                    SetAutoCaptureMotionDirectionAction setAutoCaptureMotionDirectionAction = (SetAutoCaptureMotionDirectionAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_MOTION_DIRECTION);
                    if (setAutoCaptureMotionDirectionAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The flags are copied into locals for the all-false test. At least one must
                    // be set, because with none set the mask built below would be 0.
                    boolean lowerLeft = motionDirectionSettings.lowerLeft;
                    boolean under = motionDirectionSettings.under;
                    boolean up = motionDirectionSettings.up;
                    boolean upperRight = motionDirectionSettings.upperRight;
                    boolean upperLeft = motionDirectionSettings.upperLeft;
                    boolean right = motionDirectionSettings.right;
                    boolean left = motionDirectionSettings.left;
                    boolean lowerRight = motionDirectionSettings.lowerRight;
                    // For example, with only up and left set the test passes and the list below
                    // gets two entries. With all eight false, INVALID_PARAMETER is reported before
                    // anything is sent.
                    if (!lowerLeft && !lowerRight && !left && !right && !upperLeft && !upperRight && !up && !under) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Entries are added in a fixed order: LOWER_LEFT, LOWER_RIGHT, LEFT, RIGHT,
                    // UPPER_LEFT, UPPER_RIGHT, UP, UNDER. Each direction appears at most once, and
                    // the order does not change the mask because the bits are combined with OR.
                    ArrayList arrayList = new ArrayList<>();
                    if (motionDirectionSettings.lowerLeft) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.LOWER_LEFT);
                    }
                    if (lowerRight) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.LOWER_RIGHT);
                    }
                    if (left) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.LEFT);
                    }
                    if (right) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.RIGHT);
                    }
                    if (upperLeft) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.UPPER_LEFT);
                    }
                    if (upperRight) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.UPPER_RIGHT);
                    }
                    if (up) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.UP);
                    }
                    if (under) {
                        arrayList.add(AutoCaptureMotionDirection.MotionDirection.UNDER);
                    }
                    HashMap hashMap = MotionDirectionFlags.bitShiftLookup;
                    // combine the selected directions into one bit mask
                    int i = 0;
                    // Each direction contributes 1 << getBitShift(). For instance, directions
                    // whose shifts are 0 and 3 give 1 | 8 = 9. Java reduces an int shift distance
                    // to 0..31, so directions need distinct shifts in that range to keep their
                    // bits apart.
                    for (AutoCaptureMotionDirection.MotionDirection motionDirection : (ArrayList<AutoCaptureMotionDirection.MotionDirection>) arrayList) {
                        i |= 1 << motionDirection.getBitShift();
                    }
                    // The mask is wrapped in MotionDirectionFlags and set on the action before
                    // runAction().
                    setAutoCaptureMotionDirectionAction.motionDirection = new MotionDirectionFlags(i);
                    if (setAutoCaptureMotionDirectionAction.runAction()) {
                        MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                        MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                        SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                        SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                        RecordingTime defaultRecordingTime = RecordingTime.NON;
                        WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                        SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                        // On success loading is cleared, and the default arm below dispatches
                        // MOTION_DIRECTION with false.
                        CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                        viewModel.setLoading(false);
                        if (autoCaptureSettingType == null) {
                            break;
                        }
                        switch (autoCaptureSettingType) {
                            case ALL:
                            case UNKNOWN:
                                break;
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            default:
                                viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                break;
                        }
                        break;
                    }
                    // An uncoded or null error becomes SYSTEM_ERROR; a coded one goes through the
                    // mapper.
                    ActionError execute = setAutoCaptureMotionDirectionAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case SUBJECT_DETECTION_SIZE:
                {
                    ConnectionHolder8 handler = this.subjectDetectionSizeHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // Holds the app-level detection size, converted below.
                    SubjectDetectionSize subjectDetectionSize = this.settings.subjectDetectionSize;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // eventSink handles the mode, while the registry comes from
                    // sessionHandler.session.
                    CameraAutoCaptureMode mode = handler.eventSink.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // SUBJECT_SETTING is shared with SUBJECT_DETECTION_TYPE, and neither branch
                    // restores the earlier mode, so the second of the two may find the camera
                    // already there.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.SUBJECT_SETTING;
                    if (mode != targetMode && !handler.eventSink.changeAutoCaptureMode(mode, targetMode)) {
                        TagLogger handlerLog = logger;
                        mode.name();
                        handlerLog.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    ActionRegistry actionRegistry = handler.sessionHandler.session.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The cast expects a SetSubjectDetectionSizeAction for this key; a null result
                    // becomes UNSUPPORTED_ACTION.
                    SetSubjectDetectionSizeAction setSubjectDetectionSizeAction = (SetSubjectDetectionSizeAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE);
                    if (setSubjectDetectionSizeAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Sizes 1 to 5 map one to one by name. A null subjectDetectionSize throws from
                    // this switch instead of being reported.
                    switch (subjectDetectionSize) {
                        case SUBJECT_DETECTION_SIZE_1:
                            autoCaptureSubjectDetectionSize = AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                            break;
                        case SUBJECT_DETECTION_SIZE_2:
                            autoCaptureSubjectDetectionSize = AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_2;
                            break;
                        case SUBJECT_DETECTION_SIZE_3:
                            autoCaptureSubjectDetectionSize = AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_3;
                            break;
                        case SUBJECT_DETECTION_SIZE_4:
                            autoCaptureSubjectDetectionSize = AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_4;
                            break;
                        case SUBJECT_DETECTION_SIZE_5:
                            autoCaptureSubjectDetectionSize = AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_5;
                            break;
                        default:
                            break;
                    }
                    // The holder is still null only if the default arm ran.
                    if (autoCaptureSubjectDetectionSize == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Set before runAction(), which sends the size to the camera.
                    setSubjectDetectionSizeAction.subjectDetectionSize = autoCaptureSubjectDetectionSize;
                    if (setSubjectDetectionSizeAction.runAction()) {
                        MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                        MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                        SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                        SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                        RecordingTime defaultRecordingTime = RecordingTime.NON;
                        WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                        SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                        // On success loading is cleared, and the default arm below dispatches
                        // SUBJECT_DETECTION_SIZE with false.
                        CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                        viewModel.setLoading(false);
                        if (autoCaptureSettingType == null) {
                            break;
                        }
                        switch (autoCaptureSettingType) {
                            case ALL:
                            case UNKNOWN:
                                break;
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            default:
                                viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                break;
                        }
                        break;
                    }
                    // The same coded-versus-uncoded error split as the other action branches.
                    ActionError execute = setSubjectDetectionSizeAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case SUBJECT_DETECTION_TYPE:
                {
                    SessionHolder4 handler = this.subjectDetectionTypeHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // Holds the app-level subject category, converted below.
                    SubjectDetectionType subjectDetectionType = this.settings.subjectDetectionType;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // service handles the mode, while the registry comes from repository.context,
                    // the same path the capture-area handler uses.
                    CameraAutoCaptureMode mode = handler.service.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The same target as SUBJECT_DETECTION_SIZE, and this branch also leaves the
                    // camera in it.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.SUBJECT_SETTING;
                    if (mode != targetMode && !handler.service.changeAutoCaptureMode(mode, targetMode)) {
                        TagLogger handlerLog = logger;
                        mode.name();
                        handlerLog.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    ActionRegistry actionRegistry = handler.repository.context.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The cast expects a SetSubjectDetectionTypeAction for this key; a null result
                    // becomes UNSUPPORTED_ACTION.
                    SetSubjectDetectionTypeAction setSubjectDetectionTypeAction = (SetSubjectDetectionTypeAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE);
                    if (setSubjectDetectionTypeAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // AUTO, ANIMAL, PERSON, VEHICLE and PLANE map by name. A null type throws from
                    // the switch, so only an unlisted constant reaches INVALID_PARAMETER.
                    switch (subjectDetectionType) {
                        case AUTO:
                            autoCaptureSubjectDetectionType = AutoCaptureSubjectDetectionType.AUTO;
                            break;
                        case ANIMAL:
                            autoCaptureSubjectDetectionType = AutoCaptureSubjectDetectionType.ANIMAL;
                            break;
                        case PERSON:
                            autoCaptureSubjectDetectionType = AutoCaptureSubjectDetectionType.PERSON;
                            break;
                        case VEHICLE:
                            autoCaptureSubjectDetectionType = AutoCaptureSubjectDetectionType.VEHICLE;
                            break;
                        case PLANE:
                            autoCaptureSubjectDetectionType = AutoCaptureSubjectDetectionType.PLANE;
                            break;
                        default:
                            break;
                    }
                    if (autoCaptureSubjectDetectionType == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Set before runAction(), which sends the category to the camera.
                    setSubjectDetectionTypeAction.subjectDetectionType = autoCaptureSubjectDetectionType;
                    if (setSubjectDetectionTypeAction.runAction()) {
                        MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                        MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                        SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                        SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                        RecordingTime defaultRecordingTime = RecordingTime.NON;
                        WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                        SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                        // On success loading is cleared, and the default arm below dispatches
                        // SUBJECT_DETECTION_TYPE with false.
                        CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                        viewModel.setLoading(false);
                        if (autoCaptureSettingType == null) {
                            break;
                        }
                        switch (autoCaptureSettingType) {
                            case ALL:
                            case UNKNOWN:
                                break;
                            case SELECT_USER_PRESET:
                                viewModel.cameraPowerOn = true;
                                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                break;
                            default:
                                viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                break;
                        }
                        break;
                    }
                    // A coded error goes through the mapper; an uncoded or null one becomes
                    // SYSTEM_ERROR.
                    ActionError execute = setSubjectDetectionTypeAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case FOCUS_NEAR:
                {
                    SessionListenerPair handler = this.focusNearHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // The near focus value for this branch is taken from the burstCount field of
                    // the settings.
                    int focusNear = this.settings.burstCount;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // listener handles the mode, while the registry comes from session.connection.
                    CameraAutoCaptureMode mode = handler.listener.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // DISTANCE_SETTING is shared with FOCUS_FAR, and neither branch switches back.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.DISTANCE_SETTING;
                    if (mode != targetMode && !handler.listener.changeAutoCaptureMode(mode, targetMode)) {
                        TagLogger handlerLog = logger;
                        mode.name();
                        handlerLog.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    ActionRegistry actionRegistry = handler.session.connection.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    SetAutoCaptureFocusNearAction setAutoCaptureFocusNearAction = (SetAutoCaptureFocusNearAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR);
                    if (setAutoCaptureFocusNearAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Narrowed to short: values from -32768 to 32767 pass unchanged, while larger
                    // ones wrap. For example, 40000 becomes 40000 - 65536 = -25536, and that
                    // wrapped value is what gets sent.
                    setAutoCaptureFocusNearAction.focusValue = (short) focusNear;
                    // Success here needs two things: runAction() returns true, and the action then
                    // has pending values. A true result with no pending values is reported as
                    // FAILED_COMMUNICATION_TO_CAMERA.
                    if (setAutoCaptureFocusNearAction.runAction()) {
                        if (setAutoCaptureFocusNearAction.hasPendingValues()) {
                            // The current value and a copy of the pending list are read back from
                            // the action. The casts assume Short values; any other element type
                            // would throw ClassCastException.
                            Short value = (Short) setAutoCaptureFocusNearAction.getValueOrDefault();
                            LinkedList list = setAutoCaptureFocusNearAction.copyPendingValues();
                            MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                            MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                            SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                            SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                            RecordingTime defaultRecordingTime = RecordingTime.NON;
                            WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                            SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                            value.getClass();
                            // The first and last entries are read only when the list is non-empty,
                            // so get(0) and get(size - 1) stay in bounds. With one entry, both
                            // refer to the same element.
                            if (!list.isEmpty()) {
                                ((Short) list.get(0)).getClass();
                                ((Short) list.get(list.size() - 1)).getClass();
                            }
                            // On success loading is cleared, and the default arm below dispatches
                            // FOCUS_NEAR with false.
                            CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                            viewModel.setLoading(false);
                            if (autoCaptureSettingType == null) {
                                break;
                            }
                            switch (autoCaptureSettingType) {
                                case ALL:
                                case UNKNOWN:
                                    break;
                                case SELECT_USER_PRESET:
                                    viewModel.cameraPowerOn = true;
                                    viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                    break;
                                default:
                                    viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                    break;
                            }
                            break;
                        }
                        // Reached when runAction() succeeded but hasPendingValues() was false.
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Reached only when runAction() returned false. Coded errors are mapped;
                    // others become SYSTEM_ERROR.
                    ActionError execute = setAutoCaptureFocusNearAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case FOCUS_FAR:
                {
                    CameraSession handler = this.focusFarHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // The far focus value for this branch is taken from the retryCount field of
                    // the settings.
                    int focusFar = this.settings.retryCount;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // listener handles the mode, while the registry comes from
                    // connection.cameraController.
                    CameraAutoCaptureMode mode = handler.listener.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The same DISTANCE_SETTING target as FOCUS_NEAR, so this is skipped when
                    // FOCUS_NEAR has just left the camera there.
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.DISTANCE_SETTING;
                    if (mode != targetMode && !handler.listener.changeAutoCaptureMode(mode, targetMode)) {
                        TagLogger handlerLog = logger;
                        mode.name();
                        handlerLog.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    ActionRegistry actionRegistry = handler.connection.cameraController.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    SetAutoCaptureFocusFarAction setAutoCaptureFocusFarAction = (SetAutoCaptureFocusFarAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_FAR);
                    if (setAutoCaptureFocusFarAction == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The same narrowing as the near branch: ints outside the short range wrap
                    // before being sent.
                    setAutoCaptureFocusFarAction.focusValue = (short) focusFar;
                    if (setAutoCaptureFocusFarAction.runAction()) {
                        // As in FOCUS_NEAR, a true runAction() counts as success only if pending
                        // values remain on the action afterwards.
                        if (setAutoCaptureFocusFarAction.hasPendingValues()) {
                            Short value = (Short) setAutoCaptureFocusFarAction.getValueOrDefault();
                            LinkedList list = setAutoCaptureFocusFarAction.copyPendingValues();
                            MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                            MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                            SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                            SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                            RecordingTime defaultRecordingTime = RecordingTime.NON;
                            WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                            SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                            value.getClass();
                            if (!list.isEmpty()) {
                                ((Short) list.get(0)).getClass();
                                ((Short) list.get(list.size() - 1)).getClass();
                            }
                            // On success loading is cleared, and the default arm below dispatches
                            // FOCUS_FAR with false.
                            CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                            viewModel.setLoading(false);
                            if (autoCaptureSettingType == null) {
                                break;
                            }
                            switch (autoCaptureSettingType) {
                                case ALL:
                                case UNKNOWN:
                                    break;
                                case SELECT_USER_PRESET:
                                    viewModel.cameraPowerOn = true;
                                    viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                    break;
                                default:
                                    viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                    break;
                            }
                            break;
                        }
                        // runAction() succeeded but left no pending values, which is reported as a
                        // communication failure.
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // A coded error is mapped; an uncoded or null error becomes SYSTEM_ERROR.
                    ActionError execute = setAutoCaptureFocusFarAction.getError();
                    if (execute instanceof ActionErrorWithCode) {
                        short errorValue = ((ActionErrorWithCode) execute).errorCode;
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorValue);
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            // Both kinds share this block because one action carries both values. A change to
            // either one resends both, using whatever the other field currently holds in the
            // settings.
            case RECORDING_TIME:
            case WAIT_AFTER_SHOOTING_TIME:
                {
                    CameraServiceConnector handler = this.recordingTimeHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    CaptureSettings captureSettings = this.settings;
                    RecordingTime recordingTime = captureSettings.recordingTime;
                    WaitAfterShootingTime waitAfterShootingTime = captureSettings.waitAfterShootingTime;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // listener handles the mode, while the registry comes from service.client. The
                    // target is SETTING_MODE, as in the criteria branch, but here the earlier mode
                    // is not restored.
                    CameraAutoCaptureMode mode = handler.listener.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.SETTING_MODE;
                    if (mode != targetMode && !handler.listener.changeAutoCaptureMode(mode, targetMode)) {
                        TagLogger handlerLog = logger;
                        mode.name();
                        handlerLog.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // The registry is checked before the enum mapping, but the action is fetched
                    // only after both values map. Here INVALID_PARAMETER therefore takes
                    // precedence over UNSUPPORTED_ACTION, the reverse of the other branches.
                    ActionRegistry actionRegistry = handler.service.client.controller;
                    if (actionRegistry == null) {
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Declared without an initializer. Every arm of the switch below assigns it,
                    // default included, so Java sees it definitely assigned before the null test.
                    AutoCaptureRecordingTime autoCaptureRecordingTime;
                    // Thirteen durations, NON through MIN_30, map by name. A null recordingTime
                    // throws from this switch.
                    switch (recordingTime) {
                        case NON:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.NON;
                            break;
                        case SEC_1:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_1;
                            break;
                        case SEC_2:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_2;
                            break;
                        case SEC_3:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_3;
                            break;
                        case SEC_5:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_5;
                            break;
                        case SEC_10:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_10;
                            break;
                        case SEC_20:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_20;
                            break;
                        case SEC_30:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.SEC_30;
                            break;
                        case MIN_1:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.MIN_1;
                            break;
                        case MIN_3:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.MIN_3;
                            break;
                        case MIN_5:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.MIN_5;
                            break;
                        case MIN_10:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.MIN_10;
                            break;
                        case MIN_30:
                            autoCaptureRecordingTime = AutoCaptureRecordingTime.MIN_30;
                            break;
                        default:
                            autoCaptureRecordingTime = null;
                            break;
                    }
                    // Thirteen wait times, SEC_0 through MIN_30, map by name. An unlisted constant
                    // leaves the outer holder null, and a null waitAfterShootingTime throws.
                    switch (waitAfterShootingTime) {
                        case SEC_0:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_0;
                            break;
                        case SEC_1:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_1;
                            break;
                        case SEC_2:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_2;
                            break;
                        case SEC_3:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_3;
                            break;
                        case SEC_5:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_5;
                            break;
                        case SEC_10:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_10;
                            break;
                        case SEC_20:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_20;
                            break;
                        case SEC_30:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.SEC_30;
                            break;
                        case MIN_1:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.MIN_1;
                            break;
                        case MIN_3:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.MIN_3;
                            break;
                        case MIN_5:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.MIN_5;
                            break;
                        case MIN_10:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.MIN_10;
                            break;
                        case MIN_30:
                            autoCaptureWaitAfterShootingTime = AutoCaptureWaitAfterShootingTime.MIN_30;
                            break;
                        default:
                            break;
                    }
                    // For example, SEC_5 and MIN_1 map to AutoCaptureRecordingTime.SEC_5 and
                    // AutoCaptureWaitAfterShootingTime.MIN_1. Both are non-null, so the action is
                    // fetched. If either is unmapped, control skips to INVALID_PARAMETER at the
                    // end of the block.
                    if (autoCaptureRecordingTime != null && autoCaptureWaitAfterShootingTime != null) {
                        // A null result is reported as UNSUPPORTED_ACTION. The cast expects a
                        // SetTimingOptionsAction for SET_AUTO_CAPTURE_TIMING_OPTIONS.
                        SetTimingOptionsAction setTimingOptionsAction = (SetTimingOptionsAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_TIMING_OPTIONS);
                        if (setTimingOptionsAction == null) {
                            logger.getClass();
                            AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION;
                            ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                            break;
                        }
                        TagLogger setterLog = logger;
                        autoCaptureRecordingTime.name();
                        autoCaptureWaitAfterShootingTime.name();
                        setterLog.getClass();
                        // Both fields are set before runAction(), so the camera receives the pair
                        // in one action.
                        setTimingOptionsAction.recordingTime = autoCaptureRecordingTime;
                        setTimingOptionsAction.waitAfterShootingTime = autoCaptureWaitAfterShootingTime;
                        if (setTimingOptionsAction.runAction()) {
                            MotionSpeed defaultMotionSpeed = MotionSpeed.MOTION_SPEED_1;
                            MotionSubjectSize defaultMotionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                            SubjectDetectionSize defaultSubjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                            SubjectDetectionType defaultSubjectDetectionType = SubjectDetectionType.AUTO;
                            RecordingTime defaultRecordingTime = RecordingTime.NON;
                            WaitAfterShootingTime defaultWaitAfterShootingTime = WaitAfterShootingTime.SEC_0;
                            SelectUserPreset defaultUserPreset = SelectUserPreset.USER_PRESET_1;
                            // On success, the dispatched type is whichever of the two kinds
                            // started this task. The other kind is sent to the camera but not
                            // dispatched.
                            CameraViewModel viewModel = ((CameraCaptureCallbacks) captureContext.owner.presenter).viewModel;
                            viewModel.setLoading(false);
                            if (autoCaptureSettingType == null) {
                                break;
                            }
                            switch (autoCaptureSettingType) {
                                case ALL:
                                case UNKNOWN:
                                    break;
                                case SELECT_USER_PRESET:
                                    viewModel.cameraPowerOn = true;
                                    viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true);
                                    break;
                                default:
                                    viewModel.dispatchAutoCaptureSetting(autoCaptureSettingType, false);
                                    break;
                            }
                            break;
                        }
                        // A coded error is mapped; anything else becomes SYSTEM_ERROR.
                        ActionError execute = setTimingOptionsAction.getError();
                        if (execute instanceof ActionErrorWithCode) {
                            AutoCaptureSettingErrorCode errorCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(((ActionErrorWithCode) execute).errorCode);
                            ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                            break;
                        }
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    // Reached only when the if above was skipped, because every path inside it
                    // ends with break.
                    AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.INVALID_PARAMETER;
                    ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                    break;
                }
            case SELECT_USER_PRESET:
                {
                    CameraServiceHolder2 handler = this.userPresetHandler;
                    AutoCaptureSettingType autoCaptureSettingType = this.settingType;
                    // The chosen preset is passed unchanged to cameraManager. This branch does no
                    // mapping and has no INVALID_PARAMETER path.
                    SelectUserPreset userPreset = this.settings.userPreset;
                    AutoCaptureSettingNotifier captureContext = this.context;
                    // sessionStore handles both the switch to OFF and the switch back.
                    CameraAutoCaptureMode mode = handler.sessionStore.getAutoCaptureMode();
                    if (mode == null) {
                        logger.getClass();
                        AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.SYSTEM_ERROR;
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                        break;
                    }
                    CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.OFF;
                    // Assigned on both paths of the if below, so Java sees it definitely assigned
                    // before the null test.
                    CaptureSettings appliedSettings;
                    // The preset is applied with auto capture OFF, and the previous mode is
                    // restored afterwards. Unlike the criteria branch, a failed restore is only
                    // logged. It does not stop applyCaptureSetting from firing.
                    if (mode != targetMode) {
                        // If switching to OFF fails, the preset is never applied and
                        // FAILED_CHANGE_MODE is reported.
                        if (!handler.sessionStore.changeAutoCaptureMode(mode, targetMode)) {
                            TagLogger handlerLog = logger;
                            mode.name();
                            handlerLog.getClass();
                            AutoCaptureSettingErrorCode errorCode = AutoCaptureSettingErrorCode.FAILED_CHANGE_MODE;
                            ((CameraCaptureCallbacks) captureContext.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, errorCode);
                            break;
                        }
                        // Receives the notifier along with the type and preset. Only the returned
                        // CaptureSettings is used here, and only to test it for null.
                        appliedSettings = handler.cameraManager.setAutoCaptureSelectUserPreset(autoCaptureSettingType, userPreset, captureContext);
                        // switch the camera back to the mode it was in before
                        if (!handler.sessionStore.changeAutoCaptureMode(targetMode, mode)) {
                            logger.getClass();
                        }
                    } else {
                        // Already OFF: the preset is applied directly, with no mode change in
                        // either direction.
                        appliedSettings = handler.cameraManager.setAutoCaptureSelectUserPreset(autoCaptureSettingType, userPreset, captureContext);
                    }
                    // applyCaptureSetting fires only when applyUserPreset returned settings. A
                    // null result produces no callback from this branch, neither success nor
                    // error.
                    if (appliedSettings != null) {
                        ((CameraCaptureCallbacks) captureContext.owner.presenter).applyCaptureSetting(autoCaptureSettingType);
                    }
                    // This branch never calls setLoading(false) or dispatches on the view model;
                    // its only success signal is applyCaptureSetting.
                    break;
                }
            // ALL, UNKNOWN and any other type without a case land here: nothing is sent to the
            // camera and no callback fires.
            default:
                break;
        }
        return Boolean.TRUE;
    }
}
