/*
 * Reads the camera's auto-capture settings and reports them, either all at once or one setting at
 * a time, as chosen by settingType. call() takes one of two routes. For ALL it fills a single
 * CaptureSettings from every provider, puts a default in place of any value it cannot read, and
 * passes the result to resultSink. For any other type it reads only that setting and reports
 * through a fresh AutoCaptureSettingCallbackAdapter with onSuccess or onError. Most reads look up
 * a get-action by key in an ActionRegistry reached through the matching provider, while the focus
 * and capture-area reads go through auto-capture mode controllers that may switch the camera's
 * mode around the read and back afterwards; every return statement yields Boolean.TRUE, so
 * outcomes travel only through the callback or resultSink.
 */
package norvabex.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureFocus;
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
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureCaptureCriteria;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionDirection;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;

import app.action.factories.ActionRegistry;
import app.backend.AutoCaptureErrorCodeMapper;
import app.backend.AutoCaptureFocusRangeProvider;
import app.backend.AutoCaptureModeController;
import app.backend.AutoCaptureSettingCallbackAdapter;
import app.backend.AutoCaptureSettingPresenter;
import app.backend.AutoCaptureSettingSetter;
import app.backend.CameraDeviceSession;
import app.backend.CameraServiceHolder2;
import app.backend.CameraSession;
import app.backend.CameraSessionHolder;
import app.backend.CameraSettingsHandler;
import app.backend.CameraSettingsOperation;
import app.backend.ClientHolder;
import app.backend.ConnectionHolder10;
import app.backend.ConnectionHolder7;
import app.backend.ConnectionHolder8;
import app.backend.DeviceHolder4;
import app.backend.DeviceSessionHolder;
import app.backend.DeviceSessionHolder3;
import app.backend.PrioritizedCallable;
import app.backend.RecordingTimeMapper;
import app.backend.SessionConfigHolder;
import app.backend.SessionEventListener;
import app.backend.SessionHolder4;
import app.backend.SessionListenerPair;
import app.backend.ShootingSupportHolder;
import app.backend.SourcePair;
import app.backend.TagLogger;
import app.backend.UseCaseHolder;
import app.backend.WaitAfterShootingTimeMapper;
import camera.autocapture.GetAutoCaptureCaptureCriteriaAction;
import camera.autocapture.GetAutoCaptureFocusRangeAction;
import camera.autocapture.GetAutoCaptureMotionDirectionAction;
import camera.autocapture.GetAutoCaptureMotionSpeedAction;
import camera.autocapture.GetAutoCaptureMotionSubjectSizeAction;
import camera.autocapture.GetAutoCaptureRecordingTimeAction;
import camera.autocapture.GetAutoCaptureSelectUserPresetAction;
import camera.autocapture.GetAutoCaptureSubjectDetectionSizeAction;
import camera.autocapture.GetAutoCaptureSubjectDetectionTypeAction;
import camera.autocapture.GetAutoCaptureWaitAfterShootingTimeAction;
import app.camera.CameraEventHandler;
import capture.CaptureSettings;
import capture.DetectionFlags;
import capture.MotionDirectionSettings;
import app.autocapture.actions.SetTransferInfoAction;
import results.ActionError;
import results.ActionErrorWithCode;
import app.camera.AutoCaptureSettingListener;
import ptpdata.CameraState;
import ptpdata.CaptureAreaDataSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs as a PrioritizedCallable task. One instance is built for one settingType and holds every
 * provider it might need, and call() performs the read. Outside the ALL route each provider field
 * serves only its own setting. The ALL route uses all of them, but consults captureAreaProvider,
 * focusNearProvider, focusFarProvider and focusRangeProvider only when captureAreaIncluded is
 * true.
 */
public final class AutoCaptureController extends PrioritizedCallable {
    public static final TagLogger logger = new TagLogger(AutoCaptureController.class);
    /**
     * When false, the ALL route skips the capture-area and focus reads, so sensorConfig,
     * burstCount, burstLimit, retryCount, retryLimit and focusAreas keep whatever values a new
     * CaptureSettings starts with. The single-setting reads ignore this flag.
     */
    public final boolean captureAreaIncluded;
    public final ShootingSupportHolder captureAreaDrawInfoProvider;
    public final ClientHolder captureAreaProvider;
    public final ConnectionHolder10 captureCriteriaProvider;
    /**
     * Null until call() runs. call() replaces it on every run with an adapter built around this
     * instance, and only the single-setting branches read it.
     */
    public AutoCaptureSettingCallbackAdapter callback = null;
    public final CameraSession focusFarProvider;
    public final SessionListenerPair focusNearProvider;
    public final SourcePair focusRangeProvider;
    public final ConnectionHolder8 subjectDetectionSizeProvider;
    public final SessionHolder4 subjectDetectionTypeProvider;
    public final CameraSessionHolder motionDirectionProvider;
    public final DeviceSessionHolder motionSpeedProvider;
    public final SessionConfigHolder motionSubjectSizeProvider;
    /**
     * Used only by the ALL route, which casts it to CameraEventHandler. A listener of any other
     * class makes that cast throw ClassCastException at the very end, after all camera reads and
     * mode changes have already happened.
     */
    public final AutoCaptureSettingListener resultSink;
    public final UseCaseHolder recordingTimeProvider;
    public final DeviceHolder4 waitAfterShootingTimeProvider;
    public final CameraServiceHolder2 selectUserPresetProvider;
    /**
     * Selects the route in call(). ALL gathers everything, each other value reads one setting, and
     * a value with no matching case in the switch produces no report at all.
     */
    public final AutoCaptureSettingType settingType;

    /**
     * Stores the 17 arguments without any checks. The parameter order differs from the field
     * declaration order, so callers must pass providers by position. For example, the third
     * argument (a CameraSession) becomes focusFarProvider, the fourth (a SessionListenerPair)
     * becomes focusNearProvider, and the sixteenth, the boolean z, becomes captureAreaIncluded.
     */
    public AutoCaptureController(AutoCaptureSettingType autoCaptureSettingType, ConnectionHolder10 connectionHolder10, CameraSession cameraSession, SessionListenerPair sessionListenerPair, SourcePair sourcePair, CameraSessionHolder cameraSessionHolder, DeviceSessionHolder deviceSessionHolder, SessionConfigHolder sessionConfigHolder, CameraServiceHolder2 cameraServiceHolder2, ConnectionHolder8 connectionHolder8, SessionHolder4 sessionHolder4, ClientHolder clientHolder, ShootingSupportHolder shootingSupportHolder, UseCaseHolder useCaseHolder, DeviceHolder4 deviceHolder4, boolean z, AutoCaptureSettingListener autoCaptureSettingListener) {
        this.settingType = autoCaptureSettingType;
        this.captureCriteriaProvider = connectionHolder10;
        this.focusFarProvider = cameraSession;
        this.focusNearProvider = sessionListenerPair;
        this.focusRangeProvider = sourcePair;
        this.motionDirectionProvider = cameraSessionHolder;
        this.motionSpeedProvider = deviceSessionHolder;
        this.motionSubjectSizeProvider = sessionConfigHolder;
        this.selectUserPresetProvider = cameraServiceHolder2;
        this.subjectDetectionSizeProvider = connectionHolder8;
        this.subjectDetectionTypeProvider = sessionHolder4;
        this.captureAreaProvider = clientHolder;
        this.captureAreaDrawInfoProvider = shootingSupportHolder;
        this.recordingTimeProvider = useCaseHolder;
        this.waitAfterShootingTimeProvider = deviceHolder4;
        this.captureAreaIncluded = z;
        this.resultSink = autoCaptureSettingListener;
    }

    /**
     * Returns the fixed value 20 for every instance, whatever settingType is, so an ALL read and a
     * single-setting read report the same priority.
     */
    @Override
    public final int getPriority() {
        return 20;
    }

    /**
     * Performs the read for settingType and returns Boolean.TRUE whenever it returns. Results and
     * errors are delivered only through resultSink (ALL) or the callback (other types). The method
     * catches nothing, so any exception thrown during a read or cast propagates to the caller.
     */
    @Override
    public final Object call() {
        TagLogger tagLogger = logger;
        this.settingType.name();
        tagLogger.getClass();
        // Created before the branch so every single-setting case can use it. Because a new adapter
        // is made per run, a reused instance never reports through an adapter left over from an
        // earlier run.
        this.callback = new AutoCaptureSettingCallbackAdapter(this);
        AutoCaptureSettingType autoCaptureSettingType = this.settingType;
        // The ALL route never calls the callback. Each value it cannot read becomes a default, so
        // a camera lacking one get-action still yields a full report instead of an error.
        if (autoCaptureSettingType == AutoCaptureSettingType.ALL) {
            // Starts empty. Each block below computes one value into a local and stores it, in a
            // fixed order from capture area draw info to user preset, followed by the optional
            // capture-area and focus values.
            CaptureSettings captureSettings = new CaptureSettings();
            CaptureAreaDataSet captureAreaDataSet;
            // Only the final controller is checked for null. The support and connection links
            // before it must be non-null or the dereference throws NullPointerException, and the
            // same holds for every registry chain in this method.
            ActionRegistry actionRegistry = this.captureAreaDrawInfoProvider.support.connection.controller;
            // No registry, a missing action and a failed action all lead to an empty
            // CaptureAreaDataSet here, so the ALL report cannot tell them apart. The
            // single-setting route maps these same three cases to distinct error codes.
            if (actionRegistry == null) {
                captureAreaDataSet = new CaptureAreaDataSet();
            } else {
                // The registry must return a SetTransferInfoAction (the draw-info reader) for this key, or the
                // cast throws ClassCastException. Every getAction cast in this method has the same
                // requirement for its own key.
                SetTransferInfoAction getCaptureAreaDrawInfoAction = (SetTransferInfoAction) actionRegistry.getAction(Actions.GET_CAPTURE_AREA_DRAW_INFO);
                // A registry without an action for this key returns null, which the ALL route
                // treats the same as a missing registry.
                if (getCaptureAreaDrawInfoAction == null) {
                    SessionEventListener.log.getClass();
                    captureAreaDataSet = new CaptureAreaDataSet();
                } else if (getCaptureAreaDrawInfoAction.isSuccess()) {
                    // On success the action's transferInfo object itself is stored in the result,
                    // not a new object built from it.
                    captureAreaDataSet = getCaptureAreaDrawInfoAction.transferInfo;
                } else {
                    // In the ALL route the error's type only decides which branch does the
                    // logging. Both branches fall back to the same empty data set, and no error
                    // code reaches the report.
                    ActionError error = getCaptureAreaDrawInfoAction.getError();
                    if (error instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode = (ActionErrorWithCode) error;
                        actionErrorWithCode.getClass();
                        SessionEventListener.log.getClass();
                    } else {
                        SessionEventListener.log.getClass();
                    }
                    captureAreaDataSet = new CaptureAreaDataSet();
                }
            }
            captureSettings.frameConfig = captureAreaDataSet;
            DetectionFlags detectionFlags;
            // Capture criteria come from the registry reached through
            // captureCriteriaProvider.cameraController.context, with the same three fallbacks as
            // the draw info above.
            ActionRegistry actionRegistry2 = this.captureCriteriaProvider.cameraController.context.controller;
            if (actionRegistry2 == null) {
                detectionFlags = new DetectionFlags();
            } else {
                GetAutoCaptureCaptureCriteriaAction getAutoCaptureCaptureCriteriaAction = (GetAutoCaptureCaptureCriteriaAction) actionRegistry2.getAction(Actions.GET_AUTO_CAPTURE_CAPTURE_CRITERIA);
                if (getAutoCaptureCaptureCriteriaAction == null) {
                    AutoCaptureSettingSetter.logger.getClass();
                    detectionFlags = new DetectionFlags();
                } else if (getAutoCaptureCaptureCriteriaAction.isSuccess()) {
                    // The cast requires the criteria's b value to be a HashSet, or a
                    // ClassCastException is thrown. The read-only wrapper is used only for the
                    // three membership tests below.
                    Set unmodifiableSet = Collections.unmodifiableSet((HashSet) getAutoCaptureCaptureCriteriaAction.captureCriteria.b);
                    detectionFlags = new DetectionFlags();
                    // Each flag is true exactly when its criteria type is in the set. For example,
                    // a set holding SUBJECT and DISTANCE gives subject true, motion false and
                    // distance true, and an empty set gives all three false.
                    detectionFlags.subject = unmodifiableSet.contains(AutoCaptureCaptureCriteria.CriteriaType.SUBJECT);
                    detectionFlags.motion = unmodifiableSet.contains(AutoCaptureCaptureCriteria.CriteriaType.MOTION);
                    detectionFlags.distance = unmodifiableSet.contains(AutoCaptureCaptureCriteria.CriteriaType.DISTANCE);
                } else {
                    ActionError error2 = getAutoCaptureCaptureCriteriaAction.getError();
                    if (error2 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode2 = (ActionErrorWithCode) error2;
                        actionErrorWithCode2.getClass();
                        AutoCaptureSettingSetter.logger.getClass();
                    } else {
                        AutoCaptureSettingSetter.logger.getClass();
                    }
                    // The fallback flags come from the DetectionFlags constructor, not from the
                    // camera.
                    detectionFlags = new DetectionFlags();
                }
            }
            captureSettings.detectionFlags = detectionFlags;
            MotionSpeed motionSpeed;
            // Motion speed is read through motionSpeedProvider.session.service. Every failure path
            // here yields MotionSpeed.UNKNOWN rather than an error.
            ActionRegistry actionRegistry3 = this.motionSpeedProvider.session.service.controller;
            if (actionRegistry3 == null) {
                motionSpeed = MotionSpeed.UNKNOWN;
            } else {
                GetAutoCaptureMotionSpeedAction getAutoCaptureMotionSpeedAction = (GetAutoCaptureMotionSpeedAction) actionRegistry3.getAction(Actions.GET_AUTO_CAPTURE_MOTION_SPEED);
                if (getAutoCaptureMotionSpeedAction == null) {
                    CameraSettingsHandler.LOG.getClass();
                    motionSpeed = MotionSpeed.UNKNOWN;
                } else if (getAutoCaptureMotionSpeedAction.isSuccess()) {
                    AutoCaptureMotionSpeed autoCaptureMotionSpeed = getAutoCaptureMotionSpeedAction.motionSpeed;
                    // Maps the five camera speed levels one to one onto the app's levels by name,
                    // so MOTION_SPEED_3 becomes MotionSpeed.MOTION_SPEED_3, and any other camera
                    // value falls to UNKNOWN. Switching on a null enum value throws
                    // NullPointerException, so a successful action must hold a non-null
                    // motionSpeed.
                    switch (autoCaptureMotionSpeed) {
                        case MOTION_SPEED_1:
                            motionSpeed = MotionSpeed.MOTION_SPEED_1;
                            break;
                        case MOTION_SPEED_2:
                            motionSpeed = MotionSpeed.MOTION_SPEED_2;
                            break;
                        case MOTION_SPEED_3:
                            motionSpeed = MotionSpeed.MOTION_SPEED_3;
                            break;
                        case MOTION_SPEED_4:
                            motionSpeed = MotionSpeed.MOTION_SPEED_4;
                            break;
                        case MOTION_SPEED_5:
                            motionSpeed = MotionSpeed.MOTION_SPEED_5;
                            break;
                        default:
                            motionSpeed = MotionSpeed.UNKNOWN;
                            break;
                    }
                } else {
                    ActionError error3 = getAutoCaptureMotionSpeedAction.getError();
                    if (error3 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode3 = (ActionErrorWithCode) error3;
                        actionErrorWithCode3.getClass();
                        CameraSettingsHandler.LOG.getClass();
                    } else {
                        CameraSettingsHandler.LOG.getClass();
                    }
                    motionSpeed = MotionSpeed.UNKNOWN;
                }
            }
            captureSettings.motionSpeed = motionSpeed;
            MotionSubjectSize motionSubjectSize;
            // Motion subject size follows the same pattern through
            // motionSubjectSizeProvider.session.context, with UNKNOWN on every failure path.
            ActionRegistry actionRegistry4 = this.motionSubjectSizeProvider.session.context.controller;
            if (actionRegistry4 == null) {
                motionSubjectSize = MotionSubjectSize.UNKNOWN;
            } else {
                GetAutoCaptureMotionSubjectSizeAction getAutoCaptureMotionSubjectSizeAction = (GetAutoCaptureMotionSubjectSizeAction) actionRegistry4.getAction(Actions.GET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE);
                if (getAutoCaptureMotionSubjectSizeAction == null) {
                    CameraSettingsOperation.logger.getClass();
                    motionSubjectSize = MotionSubjectSize.UNKNOWN;
                } else if (getAutoCaptureMotionSubjectSizeAction.isSuccess()) {
                    AutoCaptureMotionSubjectSize autoCaptureMotionSubjectSize = getAutoCaptureMotionSubjectSizeAction.motionSubjectSize;
                    // Uses the same one-to-one mapping as motion speed for sizes 1 to 5. Anything
                    // else becomes UNKNOWN, and a null value makes the switch throw.
                    switch (autoCaptureMotionSubjectSize) {
                        case MOTION_SUBJECT_SIZE_1:
                            motionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                            break;
                        case MOTION_SUBJECT_SIZE_2:
                            motionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_2;
                            break;
                        case MOTION_SUBJECT_SIZE_3:
                            motionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_3;
                            break;
                        case MOTION_SUBJECT_SIZE_4:
                            motionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_4;
                            break;
                        case MOTION_SUBJECT_SIZE_5:
                            motionSubjectSize = MotionSubjectSize.MOTION_SUBJECT_SIZE_5;
                            break;
                        default:
                            motionSubjectSize = MotionSubjectSize.UNKNOWN;
                            break;
                    }
                } else {
                    ActionError error4 = getAutoCaptureMotionSubjectSizeAction.getError();
                    if (error4 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode4 = (ActionErrorWithCode) error4;
                        actionErrorWithCode4.getClass();
                        CameraSettingsOperation.logger.getClass();
                    } else {
                        CameraSettingsOperation.logger.getClass();
                    }
                    motionSubjectSize = MotionSubjectSize.UNKNOWN;
                }
            }
            captureSettings.motionSubjectSize = motionSubjectSize;
            MotionDirectionSettings motionDirectionSettings;
            // Motion direction is read through motionDirectionProvider.deviceSession.service and
            // stored in the subjectInfo field of the result.
            ActionRegistry actionRegistry5 = this.motionDirectionProvider.deviceSession.service.controller;
            if (actionRegistry5 == null) {
                // The no-argument MotionDirectionSettings is the fallback for all three failure
                // cases, so its flags come from that constructor rather than from the camera.
                motionDirectionSettings = new MotionDirectionSettings();
            } else {
                GetAutoCaptureMotionDirectionAction getAutoCaptureMotionDirectionAction = (GetAutoCaptureMotionDirectionAction) actionRegistry5.getAction(Actions.GET_AUTO_CAPTURE_MOTION_DIRECTION);
                if (getAutoCaptureMotionDirectionAction == null) {
                    CameraDeviceSession.LOG.getClass();
                    motionDirectionSettings = new MotionDirectionSettings();
                } else if (getAutoCaptureMotionDirectionAction.isSuccess()) {
                    // As with the criteria, the direction value's b field must be a HashSet for
                    // the cast to succeed.
                    Set unmodifiableSet2 = Collections.unmodifiableSet((HashSet) getAutoCaptureMotionDirectionAction.motionDirection.b);
                    // The eight booleans are positional, in the order lower right, lower left,
                    // upper right, upper left, right, left, under, up, and must match the
                    // MotionDirectionSettings constructor's parameter order. For example, a set
                    // holding LEFT and UP gives false, false, false, false, false, true, false,
                    // true.
                    motionDirectionSettings = new MotionDirectionSettings(unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.LOWER_RIGHT), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.LOWER_LEFT), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.UPPER_RIGHT), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.UPPER_LEFT), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.RIGHT), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.LEFT), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.UNDER), unmodifiableSet2.contains(AutoCaptureMotionDirection.MotionDirection.UP));
                } else {
                    ActionError error5 = getAutoCaptureMotionDirectionAction.getError();
                    if (error5 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode5 = (ActionErrorWithCode) error5;
                        actionErrorWithCode5.getClass();
                        CameraDeviceSession.LOG.getClass();
                    } else {
                        CameraDeviceSession.LOG.getClass();
                    }
                    motionDirectionSettings = new MotionDirectionSettings();
                }
            }
            captureSettings.subjectInfo = motionDirectionSettings;
            SubjectDetectionSize subjectDetectionSize;
            // Subject detection size is read through
            // subjectDetectionSizeProvider.sessionHandler.session, with UNKNOWN on every failure
            // path.
            ActionRegistry actionRegistry6 = this.subjectDetectionSizeProvider.sessionHandler.session.controller;
            if (actionRegistry6 == null) {
                subjectDetectionSize = SubjectDetectionSize.UNKNOWN;
            } else {
                GetAutoCaptureSubjectDetectionSizeAction getAutoCaptureSubjectDetectionSizeAction = (GetAutoCaptureSubjectDetectionSizeAction) actionRegistry6.getAction(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE);
                if (getAutoCaptureSubjectDetectionSizeAction == null) {
                    ConnectionHolder7.LOG.getClass();
                    subjectDetectionSize = SubjectDetectionSize.UNKNOWN;
                } else if (getAutoCaptureSubjectDetectionSizeAction.isSuccess()) {
                    AutoCaptureSubjectDetectionSize autoCaptureSubjectDetectionSize = getAutoCaptureSubjectDetectionSizeAction.subjectDetectionSize;
                    // Maps sizes 1 to 5 by name, and any other camera value becomes UNKNOWN.
                    switch (autoCaptureSubjectDetectionSize) {
                        case SUBJECT_DETECTION_SIZE_1:
                            subjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                            break;
                        case SUBJECT_DETECTION_SIZE_2:
                            subjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_2;
                            break;
                        case SUBJECT_DETECTION_SIZE_3:
                            subjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_3;
                            break;
                        case SUBJECT_DETECTION_SIZE_4:
                            subjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_4;
                            break;
                        case SUBJECT_DETECTION_SIZE_5:
                            subjectDetectionSize = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_5;
                            break;
                        default:
                            subjectDetectionSize = SubjectDetectionSize.UNKNOWN;
                            break;
                    }
                } else {
                    ActionError error6 = getAutoCaptureSubjectDetectionSizeAction.getError();
                    if (error6 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode6 = (ActionErrorWithCode) error6;
                        actionErrorWithCode6.getClass();
                        ConnectionHolder7.LOG.getClass();
                    } else {
                        ConnectionHolder7.LOG.getClass();
                    }
                    subjectDetectionSize = SubjectDetectionSize.UNKNOWN;
                }
            }
            captureSettings.subjectDetectionSize = subjectDetectionSize;
            SubjectDetectionType subjectDetectionType;
            // Subject detection type is read through
            // subjectDetectionTypeProvider.repository.context, with UNKNOWN on every failure path.
            ActionRegistry actionRegistry7 = this.subjectDetectionTypeProvider.repository.context.controller;
            if (actionRegistry7 == null) {
                subjectDetectionType = SubjectDetectionType.UNKNOWN;
            } else {
                GetAutoCaptureSubjectDetectionTypeAction getAutoCaptureSubjectDetectionTypeAction = (GetAutoCaptureSubjectDetectionTypeAction) actionRegistry7.getAction(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE);
                if (getAutoCaptureSubjectDetectionTypeAction == null) {
                    DeviceSessionHolder3.logger.getClass();
                    subjectDetectionType = SubjectDetectionType.UNKNOWN;
                } else if (getAutoCaptureSubjectDetectionTypeAction.isSuccess()) {
                    AutoCaptureSubjectDetectionType autoCaptureSubjectDetectionType = getAutoCaptureSubjectDetectionTypeAction.subjectDetectionType;
                    // Maps the five detection types AUTO, ANIMAL, PERSON, VEHICLE and PLANE by
                    // name, and any other camera value becomes UNKNOWN.
                    switch (autoCaptureSubjectDetectionType) {
                        case AUTO:
                            subjectDetectionType = SubjectDetectionType.AUTO;
                            break;
                        case ANIMAL:
                            subjectDetectionType = SubjectDetectionType.ANIMAL;
                            break;
                        case PERSON:
                            subjectDetectionType = SubjectDetectionType.PERSON;
                            break;
                        case VEHICLE:
                            subjectDetectionType = SubjectDetectionType.VEHICLE;
                            break;
                        case PLANE:
                            subjectDetectionType = SubjectDetectionType.PLANE;
                            break;
                        default:
                            subjectDetectionType = SubjectDetectionType.UNKNOWN;
                            break;
                    }
                } else {
                    ActionError error7 = getAutoCaptureSubjectDetectionTypeAction.getError();
                    if (error7 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode7 = (ActionErrorWithCode) error7;
                        actionErrorWithCode7.getClass();
                        DeviceSessionHolder3.logger.getClass();
                    } else {
                        DeviceSessionHolder3.logger.getClass();
                    }
                    subjectDetectionType = SubjectDetectionType.UNKNOWN;
                }
            }
            captureSettings.subjectDetectionType = subjectDetectionType;
            RecordingTime recordingTime;
            // Recording time is read through recordingTimeProvider.delegate.service. Unlike the
            // enum settings above, the conversion is left to RecordingTimeMapper.toRecordingTime
            // rather than an inline switch.
            ActionRegistry actionRegistry8 = this.recordingTimeProvider.delegate.service.controller;
            if (actionRegistry8 == null) {
                recordingTime = RecordingTime.UNKNOWN;
            } else {
                GetAutoCaptureRecordingTimeAction getAutoCaptureRecordingTimeAction = (GetAutoCaptureRecordingTimeAction) actionRegistry8.getAction(Actions.GET_AUTO_CAPTURE_REC_TIME);
                if (getAutoCaptureRecordingTimeAction == null) {
                    RecordingTimeMapper.LOGGER.getClass();
                    recordingTime = RecordingTime.UNKNOWN;
                } else if (getAutoCaptureRecordingTimeAction.isSuccess()) {
                    // Only a successful action's value reaches the mapper. Every failure goes
                    // straight to UNKNOWN without calling it.
                    recordingTime = RecordingTimeMapper.toRecordingTime(getAutoCaptureRecordingTimeAction.recordingTime);
                } else {
                    ActionError error8 = getAutoCaptureRecordingTimeAction.getError();
                    if (error8 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode8 = (ActionErrorWithCode) error8;
                        actionErrorWithCode8.getClass();
                        RecordingTimeMapper.LOGGER.getClass();
                    } else {
                        RecordingTimeMapper.LOGGER.getClass();
                    }
                    recordingTime = RecordingTime.UNKNOWN;
                }
            }
            captureSettings.recordingTime = recordingTime;
            WaitAfterShootingTime waitAfterShootingTime;
            // Wait-after-shooting time is read through waitAfterShootingTimeProvider.device.source
            // and converted by WaitAfterShootingTimeMapper, with UNKNOWN on every failure path.
            ActionRegistry actionRegistry9 = this.waitAfterShootingTimeProvider.device.source.controller;
            if (actionRegistry9 == null) {
                waitAfterShootingTime = WaitAfterShootingTime.UNKNOWN;
            } else {
                GetAutoCaptureWaitAfterShootingTimeAction getAutoCaptureWaitAfterShootingTimeAction = (GetAutoCaptureWaitAfterShootingTimeAction) actionRegistry9.getAction(Actions.GET_AUTO_CAPTURE_WAIT_AFTER_SHOOTING_TIME);
                if (getAutoCaptureWaitAfterShootingTimeAction == null) {
                    WaitAfterShootingTimeMapper.log.getClass();
                    waitAfterShootingTime = WaitAfterShootingTime.UNKNOWN;
                } else if (getAutoCaptureWaitAfterShootingTimeAction.isSuccess()) {
                    waitAfterShootingTime = WaitAfterShootingTimeMapper.toWaitAfterShootingTime(getAutoCaptureWaitAfterShootingTimeAction.waitAfterShootingTime);
                } else {
                    ActionError error9 = getAutoCaptureWaitAfterShootingTimeAction.getError();
                    if (error9 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode9 = (ActionErrorWithCode) error9;
                        actionErrorWithCode9.getClass();
                        WaitAfterShootingTimeMapper.log.getClass();
                    } else {
                        WaitAfterShootingTimeMapper.log.getClass();
                    }
                    waitAfterShootingTime = WaitAfterShootingTime.UNKNOWN;
                }
            }
            captureSettings.waitAfterShootingTime = waitAfterShootingTime;
            SelectUserPreset selectUserPreset;
            // User preset is read through selectUserPresetProvider.cameraManager.cameraSession,
            // with UNKNOWN on every failure path.
            ActionRegistry actionRegistry10 = this.selectUserPresetProvider.cameraManager.cameraSession.controller;
            if (actionRegistry10 == null) {
                selectUserPreset = SelectUserPreset.UNKNOWN;
            } else {
                GetAutoCaptureSelectUserPresetAction getAutoCaptureSelectUserPresetAction = (GetAutoCaptureSelectUserPresetAction) actionRegistry10.getAction(Actions.GET_AUTO_CAPTURE_SELECT_USER_PRESET);
                if (getAutoCaptureSelectUserPresetAction == null) {
                    AutoCaptureSettingPresenter.log.getClass();
                    selectUserPreset = SelectUserPreset.UNKNOWN;
                } else if (getAutoCaptureSelectUserPresetAction.isSuccess()) {
                    AutoCaptureSelectUserPreset autoCaptureSelectUserPreset = getAutoCaptureSelectUserPresetAction.selectUserPreset;
                    // Maps presets 1 to 5 by name, and any other camera value becomes UNKNOWN.
                    switch (autoCaptureSelectUserPreset) {
                        case USER_PRESET_1:
                            selectUserPreset = SelectUserPreset.USER_PRESET_1;
                            break;
                        case USER_PRESET_2:
                            selectUserPreset = SelectUserPreset.USER_PRESET_2;
                            break;
                        case USER_PRESET_3:
                            selectUserPreset = SelectUserPreset.USER_PRESET_3;
                            break;
                        case USER_PRESET_4:
                            selectUserPreset = SelectUserPreset.USER_PRESET_4;
                            break;
                        case USER_PRESET_5:
                            selectUserPreset = SelectUserPreset.USER_PRESET_5;
                            break;
                        default:
                            selectUserPreset = SelectUserPreset.UNKNOWN;
                            break;
                    }
                } else {
                    ActionError error10 = getAutoCaptureSelectUserPresetAction.getError();
                    if (error10 instanceof ActionErrorWithCode) {
                        ActionErrorWithCode actionErrorWithCode10 = (ActionErrorWithCode) error10;
                        actionErrorWithCode10.getClass();
                        AutoCaptureSettingPresenter.log.getClass();
                    } else {
                        AutoCaptureSettingPresenter.log.getClass();
                    }
                    selectUserPreset = SelectUserPreset.UNKNOWN;
                }
            }
            captureSettings.userPreset = selectUserPreset;
            // The reads inside this block may change the camera's auto-capture mode for a short
            // time, which the registry reads above never do. When the flag is false, none of these
            // mode changes happen.
            if (this.captureAreaIncluded) {
                // Stays an empty CameraState when the mode is unknown, when the camera is in
                // EXECUTE_MODE, or when the switch below fails.
                CameraState sensorConfig = new CameraState();
                CameraAutoCaptureMode autoCaptureMode = captureAreaProvider.service.getAutoCaptureMode();
                // A null mode and EXECUTE_MODE both skip the read. Every other mode either reads
                // directly or switches first.
                if (!(autoCaptureMode == null || autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE)) {
                    CameraAutoCaptureMode cameraAutoCaptureMode = CameraAutoCaptureMode.CAPTURE_AREA_SETTING;
                    // From any mode other than CAPTURE_AREA_SETTING, the camera is switched into
                    // that mode, read, and switched back. For example, from SETTING_MODE the calls
                    // are a change from SETTING_MODE to CAPTURE_AREA_SETTING, then getCaptureArea,
                    // then a change from CAPTURE_AREA_SETTING back to SETTING_MODE.
                    if (autoCaptureMode != cameraAutoCaptureMode) {
                        if (captureAreaProvider.service.changeAutoCaptureMode(autoCaptureMode, cameraAutoCaptureMode)) {
                            sensorConfig = captureAreaProvider.client.getCaptureArea();
                            // The result of the switch back is not checked, so the area just read
                            // is kept whether or not the restore succeeds.
                            captureAreaProvider.service.changeAutoCaptureMode(cameraAutoCaptureMode, autoCaptureMode);
                        } else {
                            // When the switch in fails, the code asks for the mode the camera now
                            // reports and requests a change from it back to the original mode.
                            // That way, if the failed call moved the camera anyway, it is sent
                            // back. The area stays empty in this case.
                            captureAreaProvider.service.changeAutoCaptureMode(captureAreaProvider.service.getAutoCaptureMode(), autoCaptureMode);
                        }
                    } else {
                        // Already in CAPTURE_AREA_SETTING, so the area is read without any mode
                        // change and nothing needs restoring.
                        sensorConfig = captureAreaProvider.client.getCaptureArea();
                    }
                }
                // Receives the CameraState whether it was read from the camera or left empty.
                captureSettings.sensorConfig = sensorConfig;
                // Focus near fills burstCount and burstLimit. Unlike the capture area, only OFF
                // triggers a switch, into SETTING_MODE, and any other non-null mode, EXECUTE_MODE
                // included, is read directly.
                SessionListenerPair sessionListenerPair = this.focusNearProvider;
                // Kept when the mode is unknown or the switch into SETTING_MODE fails. Its count
                // and limit then come from the AutoCaptureFocus constructor.
                AutoCaptureFocus autoCaptureFocus = new AutoCaptureFocus();
                CameraAutoCaptureMode autoCaptureMode2 = sessionListenerPair.listener.getAutoCaptureMode();
                if (autoCaptureMode2 == null) {
                    SessionListenerPair.logger.getClass();
                } else if (autoCaptureMode2 == CameraAutoCaptureMode.OFF) {
                    AutoCaptureModeController autoCaptureModeController = sessionListenerPair.listener;
                    CameraAutoCaptureMode cameraAutoCaptureMode2 = CameraAutoCaptureMode.SETTING_MODE;
                    if (!autoCaptureModeController.changeAutoCaptureMode(autoCaptureMode2, cameraAutoCaptureMode2)) {
                        SessionListenerPair.logger.getClass();
                    } else {
                        // The focus is read while in SETTING_MODE and kept even if the switch back
                        // to OFF fails, which is only logged.
                        autoCaptureFocus = sessionListenerPair.session.getFocus();
                        if (!sessionListenerPair.listener.changeAutoCaptureMode(cameraAutoCaptureMode2, autoCaptureMode2)) {
                            SessionListenerPair.logger.getClass();
                        }
                    }
                } else {
                    autoCaptureFocus = sessionListenerPair.session.getFocus();
                }
                // The near read's count and limit become the burst values. The far read below
                // fills the retry values in the same way.
                captureSettings.burstCount = autoCaptureFocus.count;
                captureSettings.burstLimit = autoCaptureFocus.limit;
                // Focus far repeats the near logic through focusFarProvider, but reads with
                // connection.getAutoCaptureFocus instead of session.getFocus.
                CameraSession cameraSession = this.focusFarProvider;
                AutoCaptureFocus autoCaptureFocus2 = new AutoCaptureFocus();
                CameraAutoCaptureMode autoCaptureMode3 = cameraSession.listener.getAutoCaptureMode();
                if (autoCaptureMode3 == null) {
                    CameraSession.logger.getClass();
                } else if (autoCaptureMode3 == CameraAutoCaptureMode.OFF) {
                    AutoCaptureModeController autoCaptureModeController2 = cameraSession.listener;
                    CameraAutoCaptureMode cameraAutoCaptureMode3 = CameraAutoCaptureMode.SETTING_MODE;
                    if (!autoCaptureModeController2.changeAutoCaptureMode(autoCaptureMode3, cameraAutoCaptureMode3)) {
                        CameraSession.logger.getClass();
                    } else {
                        autoCaptureFocus2 = cameraSession.connection.getAutoCaptureFocus();
                        if (!cameraSession.listener.changeAutoCaptureMode(cameraAutoCaptureMode3, autoCaptureMode3)) {
                            CameraSession.logger.getClass();
                        }
                    }
                } else {
                    autoCaptureFocus2 = cameraSession.connection.getAutoCaptureFocus();
                }
                // The far read's count and limit become retryCount and retryLimit, or constructor
                // defaults when no read took place.
                captureSettings.retryCount = autoCaptureFocus2.count;
                captureSettings.retryLimit = autoCaptureFocus2.limit;
                // In the ALL route, focus range is read through
                // sourcePair.left.getAutoCaptureFocusRange under the mode controller in
                // sourcePair.right. The single-setting FOCUS_RANGE case uses a registry action
                // instead and makes no mode change.
                SourcePair sourcePair = this.focusRangeProvider;
                // The zero-length array is the fallback, so an unknown mode or a failed switch
                // leaves focusAreas as an empty array rather than null.
                int[] iArr = new int[0];
                CameraAutoCaptureMode autoCaptureMode4 = sourcePair.right.getAutoCaptureMode();
                if (autoCaptureMode4 == null) {
                    SourcePair.LOG.getClass();
                } else {
                    CameraAutoCaptureMode cameraAutoCaptureMode4 = CameraAutoCaptureMode.SETTING_MODE;
                    // As with focus near and far, focus range switches only when the mode is OFF,
                    // and then switches back; any other mode reads directly.
                    if (autoCaptureMode4 == CameraAutoCaptureMode.OFF) {
                        if (!sourcePair.right.changeAutoCaptureMode(autoCaptureMode4, cameraAutoCaptureMode4)) {
                            SourcePair.LOG.getClass();
                        } else {
                            iArr = sourcePair.left.getAutoCaptureFocusRange();
                            // The range just read is kept even if the switch back to OFF fails,
                            // which is only logged.
                            if (!sourcePair.right.changeAutoCaptureMode(cameraAutoCaptureMode4, autoCaptureMode4)) {
                                SourcePair.LOG.getClass();
                            }
                        }
                    } else {
                        iArr = sourcePair.left.getAutoCaptureFocusRange();
                    }
                }
                captureSettings.focusAreas = iArr;
            }
            ((CameraEventHandler) this.resultSink).onAutoCaptureSettingChanged(this.settingType, captureSettings);
            return Boolean.TRUE;
        }
        // This is the single-setting route. Each registry-based case reports exactly once through
        // its callback local (this.callback) and then breaks to the final return. The focus-near,
        // focus-far and capture-area cases may instead return at once with no report from this
        // method when their reader returns null.
        AutoCaptureSettingType autoCaptureSettingType2 = this.settingType;
        switch (autoCaptureSettingType2) {
            // Registry-based cases share four outcomes: no registry gives
            // FAILED_COMMUNICATION_TO_CAMERA, no action gives UNSUPPORTED_ACTION, a failed action
            // with a code gives that code mapped by AutoCaptureErrorCodeMapper, and a failed
            // action without a code gives SYSTEM_ERROR. Success builds a new CaptureSettings
            // holding only the one field for this setting.
            case CAPTURE_CRITERIA:
                ConnectionHolder10 holder10 = this.captureCriteriaProvider;
                AutoCaptureSettingCallbackAdapter callback2 = this.callback;
                ActionRegistry actionRegistry11 = holder10.cameraController.context.controller;
                if (actionRegistry11 == null) {
                    callback2.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureCaptureCriteriaAction getAutoCaptureCaptureCriteriaAction2 = (GetAutoCaptureCaptureCriteriaAction) actionRegistry11.getAction(Actions.GET_AUTO_CAPTURE_CAPTURE_CRITERIA);
                    if (getAutoCaptureCaptureCriteriaAction2 == null) {
                        AutoCaptureSettingSetter.logger.getClass();
                        // Here the registry exists but has no action for this key, which is
                        // reported as unsupported rather than as a communication failure.
                        callback2.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureCaptureCriteriaAction2.isSuccess()) {
                        // The criteria's b value must again be a HashSet. The three flags are
                        // derived exactly as in the ALL route.
                        Set unmodifiableSet3 = Collections.unmodifiableSet((HashSet) getAutoCaptureCaptureCriteriaAction2.captureCriteria.b);
                        DetectionFlags detectionFlags2 = new DetectionFlags();
                        detectionFlags2.subject = unmodifiableSet3.contains(AutoCaptureCaptureCriteria.CriteriaType.SUBJECT);
                        detectionFlags2.motion = unmodifiableSet3.contains(AutoCaptureCaptureCriteria.CriteriaType.MOTION);
                        detectionFlags2.distance = unmodifiableSet3.contains(AutoCaptureCaptureCriteria.CriteriaType.DISTANCE);
                        // Only detectionFlags is set, and every other field keeps its constructor
                        // value, so a receiver should read only the field that matches the
                        // reported type.
                        CaptureSettings captureSettings2 = new CaptureSettings();
                        captureSettings2.detectionFlags = detectionFlags2;
                        callback2.onSuccess(autoCaptureSettingType2, captureSettings2);
                        break;
                    } else {
                        ActionError error11 = getAutoCaptureCaptureCriteriaAction2.getError();
                        if (error11 instanceof ActionErrorWithCode) {
                            // The camera's short error code is passed through
                            // AutoCaptureErrorCodeMapper. The ALL route never applies this
                            // mapping.
                            short errorCode = ((ActionErrorWithCode) error11).errorCode;
                            AutoCaptureSettingSetter.logger.getClass();
                            callback2.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            // An error that carries no code cannot be mapped, so it is reported as
                            // SYSTEM_ERROR.
                            callback2.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Motion speed uses the shared four outcomes with the same five-level mapping as the
            // ALL route. A success with an unmapped camera level still reports onSuccess, carrying
            // UNKNOWN.
            case MOTION_SPEED:
                DeviceSessionHolder deviceSessionHolder = this.motionSpeedProvider;
                AutoCaptureSettingCallbackAdapter callback3 = this.callback;
                ActionRegistry actionRegistry12 = deviceSessionHolder.session.service.controller;
                if (actionRegistry12 == null) {
                    callback3.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureMotionSpeedAction getAutoCaptureMotionSpeedAction2 = (GetAutoCaptureMotionSpeedAction) actionRegistry12.getAction(Actions.GET_AUTO_CAPTURE_MOTION_SPEED);
                    // For example, a camera whose registry lacks GET_AUTO_CAPTURE_MOTION_SPEED
                    // makes a MOTION_SPEED read report UNSUPPORTED_ACTION, while the same camera
                    // under ALL simply gets MotionSpeed.UNKNOWN in its report.
                    if (getAutoCaptureMotionSpeedAction2 == null) {
                        CameraSettingsHandler.LOG.getClass();
                        callback3.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureMotionSpeedAction2.isSuccess()) {
                        CaptureSettings captureSettings3 = new CaptureSettings();
                        AutoCaptureMotionSpeed autoCaptureMotionSpeed2 = getAutoCaptureMotionSpeedAction2.motionSpeed;
                        MotionSpeed motionSpeed2;
                        switch (autoCaptureMotionSpeed2) {
                            case MOTION_SPEED_1:
                                motionSpeed2 = MotionSpeed.MOTION_SPEED_1;
                                break;
                            case MOTION_SPEED_2:
                                motionSpeed2 = MotionSpeed.MOTION_SPEED_2;
                                break;
                            case MOTION_SPEED_3:
                                motionSpeed2 = MotionSpeed.MOTION_SPEED_3;
                                break;
                            case MOTION_SPEED_4:
                                motionSpeed2 = MotionSpeed.MOTION_SPEED_4;
                                break;
                            case MOTION_SPEED_5:
                                motionSpeed2 = MotionSpeed.MOTION_SPEED_5;
                                break;
                            default:
                                motionSpeed2 = MotionSpeed.UNKNOWN;
                                break;
                        }
                        captureSettings3.motionSpeed = motionSpeed2;
                        callback3.onSuccess(autoCaptureSettingType2, captureSettings3);
                        break;
                    } else {
                        ActionError error12 = getAutoCaptureMotionSpeedAction2.getError();
                        if (error12 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error12).errorCode;
                            CameraSettingsHandler.LOG.getClass();
                            callback3.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback3.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Motion subject size uses the shared four outcomes. Success carries the mapped size,
            // or UNKNOWN for an unmapped camera value, in motionSubjectSize.
            case MOTION_SUBJECT_SIZE:
                SessionConfigHolder sessionConfigHolder2 = this.motionSubjectSizeProvider;
                AutoCaptureSettingCallbackAdapter callback4 = this.callback;
                ActionRegistry actionRegistry13 = sessionConfigHolder2.session.context.controller;
                if (actionRegistry13 == null) {
                    callback4.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureMotionSubjectSizeAction getAutoCaptureMotionSubjectSizeAction2 = (GetAutoCaptureMotionSubjectSizeAction) actionRegistry13.getAction(Actions.GET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE);
                    if (getAutoCaptureMotionSubjectSizeAction2 == null) {
                        CameraSettingsOperation.logger.getClass();
                        callback4.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureMotionSubjectSizeAction2.isSuccess()) {
                        CaptureSettings captureSettings4 = new CaptureSettings();
                        AutoCaptureMotionSubjectSize autoCaptureMotionSubjectSize2 = getAutoCaptureMotionSubjectSizeAction2.motionSubjectSize;
                        MotionSubjectSize motionSubjectSize2;
                        switch (autoCaptureMotionSubjectSize2) {
                            case MOTION_SUBJECT_SIZE_1:
                                motionSubjectSize2 = MotionSubjectSize.MOTION_SUBJECT_SIZE_1;
                                break;
                            case MOTION_SUBJECT_SIZE_2:
                                motionSubjectSize2 = MotionSubjectSize.MOTION_SUBJECT_SIZE_2;
                                break;
                            case MOTION_SUBJECT_SIZE_3:
                                motionSubjectSize2 = MotionSubjectSize.MOTION_SUBJECT_SIZE_3;
                                break;
                            case MOTION_SUBJECT_SIZE_4:
                                motionSubjectSize2 = MotionSubjectSize.MOTION_SUBJECT_SIZE_4;
                                break;
                            case MOTION_SUBJECT_SIZE_5:
                                motionSubjectSize2 = MotionSubjectSize.MOTION_SUBJECT_SIZE_5;
                                break;
                            default:
                                motionSubjectSize2 = MotionSubjectSize.UNKNOWN;
                                break;
                        }
                        captureSettings4.motionSubjectSize = motionSubjectSize2;
                        callback4.onSuccess(autoCaptureSettingType2, captureSettings4);
                        break;
                    } else {
                        ActionError error13 = getAutoCaptureMotionSubjectSizeAction2.getError();
                        if (error13 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error13).errorCode;
                            CameraSettingsOperation.logger.getClass();
                            callback4.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback4.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Motion direction uses the shared four outcomes. Success carries the eight direction
            // flags in subjectInfo and leaves every other field at its default.
            case MOTION_DIRECTION:
                CameraSessionHolder cameraSessionHolder2 = this.motionDirectionProvider;
                AutoCaptureSettingCallbackAdapter callback5 = this.callback;
                ActionRegistry actionRegistry14 = cameraSessionHolder2.deviceSession.service.controller;
                if (actionRegistry14 == null) {
                    callback5.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureMotionDirectionAction getAutoCaptureMotionDirectionAction2 = (GetAutoCaptureMotionDirectionAction) actionRegistry14.getAction(Actions.GET_AUTO_CAPTURE_MOTION_DIRECTION);
                    if (getAutoCaptureMotionDirectionAction2 == null) {
                        CameraDeviceSession.LOG.getClass();
                        callback5.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureMotionDirectionAction2.isSuccess()) {
                        CaptureSettings captureSettings5 = new CaptureSettings();
                        Set unmodifiableSet4 = Collections.unmodifiableSet((HashSet) getAutoCaptureMotionDirectionAction2.motionDirection.b);
                        // The argument order is the same as in the ALL route and must stay in step
                        // with the constructor. A direction absent from the set gives false in its
                        // slot, so an empty set gives eight falses.
                        captureSettings5.subjectInfo = new MotionDirectionSettings(unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.LOWER_RIGHT), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.LOWER_LEFT), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.UPPER_RIGHT), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.UPPER_LEFT), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.RIGHT), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.LEFT), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.UNDER), unmodifiableSet4.contains(AutoCaptureMotionDirection.MotionDirection.UP));
                        callback5.onSuccess(autoCaptureSettingType2, captureSettings5);
                        break;
                    } else {
                        ActionError error14 = getAutoCaptureMotionDirectionAction2.getError();
                        if (error14 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error14).errorCode;
                            CameraDeviceSession.LOG.getClass();
                            callback5.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback5.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Subject detection size uses the shared four outcomes. Success carries the mapped
            // size in subjectDetectionSize.
            case SUBJECT_DETECTION_SIZE:
                ConnectionHolder8 holder8 = this.subjectDetectionSizeProvider;
                AutoCaptureSettingCallbackAdapter callback6 = this.callback;
                ActionRegistry actionRegistry15 = holder8.sessionHandler.session.controller;
                if (actionRegistry15 == null) {
                    callback6.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureSubjectDetectionSizeAction getAutoCaptureSubjectDetectionSizeAction2 = (GetAutoCaptureSubjectDetectionSizeAction) actionRegistry15.getAction(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE);
                    if (getAutoCaptureSubjectDetectionSizeAction2 == null) {
                        ConnectionHolder7.LOG.getClass();
                        callback6.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureSubjectDetectionSizeAction2.isSuccess()) {
                        CaptureSettings captureSettings6 = new CaptureSettings();
                        AutoCaptureSubjectDetectionSize autoCaptureSubjectDetectionSize2 = getAutoCaptureSubjectDetectionSizeAction2.subjectDetectionSize;
                        SubjectDetectionSize subjectDetectionSize2;
                        switch (autoCaptureSubjectDetectionSize2) {
                            case SUBJECT_DETECTION_SIZE_1:
                                subjectDetectionSize2 = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1;
                                break;
                            case SUBJECT_DETECTION_SIZE_2:
                                subjectDetectionSize2 = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_2;
                                break;
                            case SUBJECT_DETECTION_SIZE_3:
                                subjectDetectionSize2 = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_3;
                                break;
                            case SUBJECT_DETECTION_SIZE_4:
                                subjectDetectionSize2 = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_4;
                                break;
                            case SUBJECT_DETECTION_SIZE_5:
                                subjectDetectionSize2 = SubjectDetectionSize.SUBJECT_DETECTION_SIZE_5;
                                break;
                            default:
                                subjectDetectionSize2 = SubjectDetectionSize.UNKNOWN;
                                break;
                        }
                        captureSettings6.subjectDetectionSize = subjectDetectionSize2;
                        callback6.onSuccess(autoCaptureSettingType2, captureSettings6);
                        break;
                    } else {
                        ActionError error15 = getAutoCaptureSubjectDetectionSizeAction2.getError();
                        if (error15 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error15).errorCode;
                            ConnectionHolder7.LOG.getClass();
                            callback6.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback6.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Subject detection type uses the shared four outcomes. Success carries the mapped
            // type in subjectDetectionType.
            case SUBJECT_DETECTION_TYPE:
                SessionHolder4 sessionHolder42 = this.subjectDetectionTypeProvider;
                AutoCaptureSettingCallbackAdapter callback7 = this.callback;
                ActionRegistry actionRegistry16 = sessionHolder42.repository.context.controller;
                if (actionRegistry16 == null) {
                    callback7.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureSubjectDetectionTypeAction getAutoCaptureSubjectDetectionTypeAction2 = (GetAutoCaptureSubjectDetectionTypeAction) actionRegistry16.getAction(Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE);
                    if (getAutoCaptureSubjectDetectionTypeAction2 == null) {
                        DeviceSessionHolder3.logger.getClass();
                        callback7.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureSubjectDetectionTypeAction2.isSuccess()) {
                        CaptureSettings captureSettings7 = new CaptureSettings();
                        AutoCaptureSubjectDetectionType autoCaptureSubjectDetectionType2 = getAutoCaptureSubjectDetectionTypeAction2.subjectDetectionType;
                        SubjectDetectionType subjectDetectionType2;
                        switch (autoCaptureSubjectDetectionType2) {
                            case AUTO:
                                subjectDetectionType2 = SubjectDetectionType.AUTO;
                                break;
                            case ANIMAL:
                                subjectDetectionType2 = SubjectDetectionType.ANIMAL;
                                break;
                            case PERSON:
                                subjectDetectionType2 = SubjectDetectionType.PERSON;
                                break;
                            case VEHICLE:
                                subjectDetectionType2 = SubjectDetectionType.VEHICLE;
                                break;
                            case PLANE:
                                subjectDetectionType2 = SubjectDetectionType.PLANE;
                                break;
                            default:
                                subjectDetectionType2 = SubjectDetectionType.UNKNOWN;
                                break;
                        }
                        captureSettings7.subjectDetectionType = subjectDetectionType2;
                        callback7.onSuccess(autoCaptureSettingType2, captureSettings7);
                        break;
                    } else {
                        ActionError error16 = getAutoCaptureSubjectDetectionTypeAction2.getError();
                        if (error16 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error16).errorCode;
                            DeviceSessionHolder3.logger.getClass();
                            callback7.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback7.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Focus near does not use a registry. An unknown mode and a failed switch into
            // SETTING_MODE both report SYSTEM_ERROR rather than FAILED_COMMUNICATION_TO_CAMERA,
            // and only OFF causes a switch.
            case FOCUS_NEAR:
                SessionListenerPair sessionListenerPair2 = this.focusNearProvider;
                AutoCaptureSettingCallbackAdapter callback8 = this.callback;
                CameraAutoCaptureMode autoCaptureMode5 = sessionListenerPair2.listener.getAutoCaptureMode();
                if (autoCaptureMode5 == null) {
                    SessionListenerPair.logger.getClass();
                    callback8.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                    break;
                } else if (autoCaptureMode5 == CameraAutoCaptureMode.OFF) {
                    AutoCaptureModeController autoCaptureModeController3 = sessionListenerPair2.listener;
                    CameraAutoCaptureMode cameraAutoCaptureMode5 = CameraAutoCaptureMode.SETTING_MODE;
                    if (!autoCaptureModeController3.changeAutoCaptureMode(autoCaptureMode5, cameraAutoCaptureMode5)) {
                        SessionListenerPair.logger.getClass();
                        callback8.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                        break;
                    } else {
                        // The callback is passed into getCaptureSettings as well. This method
                        // reports onSuccess only when that call returns a non-null result, and it
                        // makes no callback call of its own on null.
                        CaptureSettings captureSettings8 = sessionListenerPair2.session.getCaptureSettings(autoCaptureSettingType2, callback8);
                        // The mode is restored before the result is reported. A failed restore is
                        // only logged and does not turn a successful read into an error.
                        if (!sessionListenerPair2.listener.changeAutoCaptureMode(cameraAutoCaptureMode5, autoCaptureMode5)) {
                            SessionListenerPair.logger.getClass();
                        }
                        if (captureSettings8 != null) {
                            callback8.onSuccess(autoCaptureSettingType2, captureSettings8);
                            break;
                        } else {
                            return Boolean.TRUE;
                        }
                    }
                } else {
                    // In any non-OFF mode the read happens without a mode change, with the same
                    // null handling as above.
                    CaptureSettings captureSettings9 = sessionListenerPair2.session.getCaptureSettings(autoCaptureSettingType2, callback8);
                    if (captureSettings9 != null) {
                        callback8.onSuccess(autoCaptureSettingType2, captureSettings9);
                        break;
                    } else {
                        return Boolean.TRUE;
                    }
                }
            // Focus far mirrors focus near, with connection.applySetting as the reader. An unknown
            // mode or a failed switch gives SYSTEM_ERROR, OFF is switched to SETTING_MODE and
            // back, and a null result ends the call with no report from here.
            case FOCUS_FAR:
                CameraSession cameraSession2 = this.focusFarProvider;
                AutoCaptureSettingCallbackAdapter callback9 = this.callback;
                CameraAutoCaptureMode autoCaptureMode6 = cameraSession2.listener.getAutoCaptureMode();
                if (autoCaptureMode6 == null) {
                    CameraSession.logger.getClass();
                    callback9.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                    break;
                } else if (autoCaptureMode6 == CameraAutoCaptureMode.OFF) {
                    AutoCaptureModeController autoCaptureModeController4 = cameraSession2.listener;
                    CameraAutoCaptureMode cameraAutoCaptureMode6 = CameraAutoCaptureMode.SETTING_MODE;
                    if (!autoCaptureModeController4.changeAutoCaptureMode(autoCaptureMode6, cameraAutoCaptureMode6)) {
                        CameraSession.logger.getClass();
                        callback9.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                        break;
                    } else {
                        // The restore request is made right after the read and completes before
                        // onSuccess is called. Its failure is only logged.
                        CaptureSettings captureSettings10 = cameraSession2.connection.applySetting(autoCaptureSettingType2, callback9);
                        if (!cameraSession2.listener.changeAutoCaptureMode(cameraAutoCaptureMode6, autoCaptureMode6)) {
                            CameraSession.logger.getClass();
                        }
                        if (captureSettings10 != null) {
                            callback9.onSuccess(autoCaptureSettingType2, captureSettings10);
                            break;
                        } else {
                            return Boolean.TRUE;
                        }
                    }
                } else {
                    CaptureSettings captureSettings11 = cameraSession2.connection.applySetting(autoCaptureSettingType2, callback9);
                    if (captureSettings11 != null) {
                        callback9.onSuccess(autoCaptureSettingType2, captureSettings11);
                        break;
                    } else {
                        return Boolean.TRUE;
                    }
                }
            // Focus range, unlike the other two focus cases, uses a registry action through
            // sourcePair.left.context and makes no mode change, so it follows the shared four
            // outcomes.
            case FOCUS_RANGE:
                SourcePair sourcePair2 = this.focusRangeProvider;
                AutoCaptureSettingCallbackAdapter callback10 = this.callback;
                ActionRegistry actionRegistry17 = sourcePair2.left.context.controller;
                if (actionRegistry17 == null) {
                    callback10.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureFocusRangeAction getAutoCaptureFocusRangeAction2 = (GetAutoCaptureFocusRangeAction) actionRegistry17.getAction(Actions.GET_AUTO_CAPTURE_FOCUS_RANGE);
                    if (getAutoCaptureFocusRangeAction2 == null) {
                        AutoCaptureFocusRangeProvider.log.getClass();
                        callback10.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureFocusRangeAction2.isSuccess()) {
                        // The action's focusRange array reference is stored directly in
                        // focusAreas.
                        int[] iArr2 = getAutoCaptureFocusRangeAction2.focusRange;
                        CaptureSettings captureSettings12 = new CaptureSettings();
                        captureSettings12.focusAreas = iArr2;
                        callback10.onSuccess(autoCaptureSettingType2, captureSettings12);
                        break;
                    } else {
                        ActionError error17 = getAutoCaptureFocusRangeAction2.getError();
                        if (error17 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error17).errorCode;
                            AutoCaptureFocusRangeProvider.log.getClass();
                            callback10.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback10.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Recording time uses the shared four outcomes. A successful value is converted by
            // RecordingTimeMapper, the same converter the ALL route uses.
            case RECORDING_TIME:
                UseCaseHolder useCaseHolder2 = this.recordingTimeProvider;
                AutoCaptureSettingCallbackAdapter callback11 = this.callback;
                ActionRegistry actionRegistry18 = useCaseHolder2.delegate.service.controller;
                if (actionRegistry18 == null) {
                    callback11.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureRecordingTimeAction getAutoCaptureRecordingTimeAction2 = (GetAutoCaptureRecordingTimeAction) actionRegistry18.getAction(Actions.GET_AUTO_CAPTURE_REC_TIME);
                    if (getAutoCaptureRecordingTimeAction2 == null) {
                        RecordingTimeMapper.LOGGER.getClass();
                        callback11.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureRecordingTimeAction2.isSuccess()) {
                        CaptureSettings captureSettings13 = new CaptureSettings();
                        captureSettings13.recordingTime = RecordingTimeMapper.toRecordingTime(getAutoCaptureRecordingTimeAction2.recordingTime);
                        callback11.onSuccess(autoCaptureSettingType2, captureSettings13);
                        break;
                    } else {
                        ActionError error18 = getAutoCaptureRecordingTimeAction2.getError();
                        if (error18 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error18).errorCode;
                            RecordingTimeMapper.LOGGER.getClass();
                            callback11.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback11.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Wait-after-shooting time uses the shared four outcomes. A successful value is
            // converted by WaitAfterShootingTimeMapper.
            case WAIT_AFTER_SHOOTING_TIME:
                DeviceHolder4 deviceHolder42 = this.waitAfterShootingTimeProvider;
                AutoCaptureSettingCallbackAdapter callback12 = this.callback;
                ActionRegistry actionRegistry19 = deviceHolder42.device.source.controller;
                if (actionRegistry19 == null) {
                    callback12.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureWaitAfterShootingTimeAction getAutoCaptureWaitAfterShootingTimeAction2 = (GetAutoCaptureWaitAfterShootingTimeAction) actionRegistry19.getAction(Actions.GET_AUTO_CAPTURE_WAIT_AFTER_SHOOTING_TIME);
                    if (getAutoCaptureWaitAfterShootingTimeAction2 == null) {
                        WaitAfterShootingTimeMapper.log.getClass();
                        callback12.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureWaitAfterShootingTimeAction2.isSuccess()) {
                        CaptureSettings captureSettings14 = new CaptureSettings();
                        captureSettings14.waitAfterShootingTime = WaitAfterShootingTimeMapper.toWaitAfterShootingTime(getAutoCaptureWaitAfterShootingTimeAction2.waitAfterShootingTime);
                        callback12.onSuccess(autoCaptureSettingType2, captureSettings14);
                        break;
                    } else {
                        ActionError error19 = getAutoCaptureWaitAfterShootingTimeAction2.getError();
                        if (error19 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error19).errorCode;
                            WaitAfterShootingTimeMapper.log.getClass();
                            callback12.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback12.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // User preset uses the shared four outcomes. Success carries the mapped preset, or
            // UNKNOWN, in userPreset.
            case SELECT_USER_PRESET:
                CameraServiceHolder2 cameraServiceHolder22 = this.selectUserPresetProvider;
                AutoCaptureSettingCallbackAdapter callback13 = this.callback;
                ActionRegistry actionRegistry20 = cameraServiceHolder22.cameraManager.cameraSession.controller;
                if (actionRegistry20 == null) {
                    callback13.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    GetAutoCaptureSelectUserPresetAction getAutoCaptureSelectUserPresetAction2 = (GetAutoCaptureSelectUserPresetAction) actionRegistry20.getAction(Actions.GET_AUTO_CAPTURE_SELECT_USER_PRESET);
                    if (getAutoCaptureSelectUserPresetAction2 == null) {
                        AutoCaptureSettingPresenter.log.getClass();
                        callback13.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getAutoCaptureSelectUserPresetAction2.isSuccess()) {
                        CaptureSettings captureSettings15 = new CaptureSettings();
                        AutoCaptureSelectUserPreset autoCaptureSelectUserPreset2 = getAutoCaptureSelectUserPresetAction2.selectUserPreset;
                        SelectUserPreset selectUserPreset2;
                        switch (autoCaptureSelectUserPreset2) {
                            case USER_PRESET_1:
                                selectUserPreset2 = SelectUserPreset.USER_PRESET_1;
                                break;
                            case USER_PRESET_2:
                                selectUserPreset2 = SelectUserPreset.USER_PRESET_2;
                                break;
                            case USER_PRESET_3:
                                selectUserPreset2 = SelectUserPreset.USER_PRESET_3;
                                break;
                            case USER_PRESET_4:
                                selectUserPreset2 = SelectUserPreset.USER_PRESET_4;
                                break;
                            case USER_PRESET_5:
                                selectUserPreset2 = SelectUserPreset.USER_PRESET_5;
                                break;
                            default:
                                selectUserPreset2 = SelectUserPreset.UNKNOWN;
                                break;
                        }
                        captureSettings15.userPreset = selectUserPreset2;
                        callback13.onSuccess(autoCaptureSettingType2, captureSettings15);
                        break;
                    } else {
                        ActionError error20 = getAutoCaptureSelectUserPresetAction2.getError();
                        if (error20 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error20).errorCode;
                            AutoCaptureSettingPresenter.log.getClass();
                            callback13.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback13.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // Capture area draw info uses the shared four outcomes. Success stores the action's
            // transferInfo in frameConfig, whereas the ALL route substitutes an empty data set on
            // every failure.
            case CAPTURE_AREA_DRAW_INFO:
                ShootingSupportHolder shootingSupportHolder2 = this.captureAreaDrawInfoProvider;
                AutoCaptureSettingCallbackAdapter callback14 = this.callback;
                ActionRegistry actionRegistry21 = shootingSupportHolder2.support.connection.controller;
                if (actionRegistry21 == null) {
                    callback14.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                    break;
                } else {
                    SetTransferInfoAction getCaptureAreaDrawInfoAction2 = (SetTransferInfoAction) actionRegistry21.getAction(Actions.GET_CAPTURE_AREA_DRAW_INFO);
                    if (getCaptureAreaDrawInfoAction2 == null) {
                        SessionEventListener.log.getClass();
                        callback14.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
                        break;
                    } else if (getCaptureAreaDrawInfoAction2.isSuccess()) {
                        CaptureSettings captureSettings16 = new CaptureSettings();
                        captureSettings16.frameConfig = getCaptureAreaDrawInfoAction2.transferInfo;
                        callback14.onSuccess(autoCaptureSettingType2, captureSettings16);
                        break;
                    } else {
                        ActionError error21 = getCaptureAreaDrawInfoAction2.getError();
                        if (error21 instanceof ActionErrorWithCode) {
                            short errorCode = ((ActionErrorWithCode) error21).errorCode;
                            SessionEventListener.log.getClass();
                            callback14.onError(autoCaptureSettingType2, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode));
                            break;
                        } else {
                            callback14.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        }
                    }
                }
            // An unknown mode reports SYSTEM_ERROR, and EXECUTE_MODE reports success with an
            // entirely empty CaptureSettings rather than an error. Any other mode reads the area,
            // switching into CAPTURE_AREA_SETTING first when not already there.
            case CAPTURE_AREA:
                ClientHolder clientHolder2 = this.captureAreaProvider;
                AutoCaptureSettingCallbackAdapter callback15 = this.callback;
                CaptureSettings captureSettings17;
                CameraAutoCaptureMode autoCaptureMode7 = clientHolder2.service.getAutoCaptureMode();
                if (autoCaptureMode7 == null) {
                    callback15.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                    break;
                } else if (autoCaptureMode7 == CameraAutoCaptureMode.EXECUTE_MODE) {
                    // In EXECUTE_MODE there is no read and no mode change, so every field of the
                    // reported settings holds its constructor value.
                    callback15.onSuccess(autoCaptureSettingType2, new CaptureSettings());
                    break;
                } else {
                    CameraAutoCaptureMode cameraAutoCaptureMode7 = CameraAutoCaptureMode.CAPTURE_AREA_SETTING;
                    if (autoCaptureMode7 != cameraAutoCaptureMode7) {
                        // If the switch in fails, the camera is asked to go from whatever mode it
                        // now reports back to the original, the outcome of that request is
                        // ignored, and SYSTEM_ERROR is reported.
                        if (!clientHolder2.service.changeAutoCaptureMode(autoCaptureMode7, cameraAutoCaptureMode7)) {
                            ClientHolder.LOG.getClass();
                            clientHolder2.service.changeAutoCaptureMode(clientHolder2.service.getAutoCaptureMode(), autoCaptureMode7);
                            callback15.onError(autoCaptureSettingType2, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                            break;
                        } else {
                            // fetchAutoCaptureSetting receives the callback too. The mode is
                            // switched back before any report, and a null result returns with no
                            // report from this method.
                            captureSettings17 = clientHolder2.client.fetchAutoCaptureSetting(autoCaptureSettingType2, callback15);
                            if (!clientHolder2.service.changeAutoCaptureMode(cameraAutoCaptureMode7, autoCaptureMode7)) {
                                ClientHolder.LOG.getClass();
                            }
                            if (captureSettings17 != null) {
                                callback15.onSuccess(autoCaptureSettingType2, captureSettings17);
                                break;
                            } else {
                                return Boolean.TRUE;
                            }
                        }
                    } else {
                        // The camera is already in CAPTURE_AREA_SETTING, so the read needs no
                        // switch and no restore. A null result again returns without a report from
                        // here.
                        captureSettings17 = clientHolder2.client.fetchAutoCaptureSetting(autoCaptureSettingType2, callback15);
                        if (captureSettings17 != null) {
                            callback15.onSuccess(autoCaptureSettingType2, captureSettings17);
                            break;
                        } else {
                            return Boolean.TRUE;
                        }
                    }
                }
            // Any setting type without a case here falls through silently: no callback call is
            // made and the method still returns TRUE. ALL never reaches this point because it
            // returned above.
            default:
                break;
        }
        // The returned TRUE is the same whatever the outcome, so callers must rely on the
        // callback, or on resultSink for ALL, for the actual result.
        return Boolean.TRUE;
    }
}
