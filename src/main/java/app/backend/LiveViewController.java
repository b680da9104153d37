/*
 * Drives a camera's live view session through registry actions: starting it with retries,
 * restarting or stopping it to match a display preference, stopping the image stream, and sending
 * a stop command. startLiveView loops over tryStartLiveView under a 30-second budget, and
 * tryStartLiveView checks the connection and camera warnings before running the start action and
 * waiting on a latch. The shared LiveViewSettingsSync object carries the state these methods read
 * and write, chiefly the initialized, ready and active flags plus the per-frame fields reset on
 * each successful start. Starts and restarts report through callbacks, while sendStopLiveView
 * returns an error code, or null when no coded error came back.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStartLiveViewType;
import results.ActionResult;
import com.belvelia.sage.backend.data.entities.camera.CameraStopLiveViewType;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PowerStatus;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WarningStatus;
import app.liveview.actions.StartLiveViewAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.StopLiveViewAction;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.ProhibitionConditionActionResult.ProhibitionType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.RemoteCaptureProhibitionConditionActionResult.RemoteCaptureProhibitionType;

import app.ptp.action.ActionStateHolder;
import app.liveview.actions.StartLiveViewAction;
import app.liveview.actions.LiveViewStopAction;
import app.liveview.actions.StopLiveViewImageAction;
import app.camera.callback.LiveViewConnectionCallback;
import app.camera.callback.ErrorCallback;
import app.camera.callback.CompletionCallback;
import camera.actions.GetWarningStatusAction;
import app.action.factories.ActionRegistry;
import results.ActionErrorWithCode;
import results.CancelledOutcome;
import results.LensRetractedOutcome;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.ProhibitionConditionActionResult;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.RemoteCaptureProhibitionConditionActionResult;
import camera.ptpclient.CaptureSourceOperation;
import camera.ptpclient.NoArgCommandC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LiveViewController {
    public static final TagLogger logger = new TagLogger(LiveViewController.class);
    /**
     * Shared live view state: the initialized, ready and active flags, the owning connection with
     * its action registry, and the frame fields that a successful start resets. Of the writes in
     * this class, only the error listener is set under session.lock.
     */
    public final LiveViewSettingsSync session;
    /**
     * Supplies isLiveViewDisplayed, which startLiveView and stopLiveView compare against the
     * session flags to decide whether to start, stop, restart or do nothing.
     */
    public final LiveViewPreferences connectionStatus;
    /**
     * Read only for its connection type, which picks the start type in startLiveView.
     */
    public final CameraConnectionHolder3 cameraConnection;
    /**
     * Run by sendStopLiveView when the stop action fails with the code that maps to FAILED_RETRY.
     */
    public final DisconnectTask retryHandler;

    public LiveViewController(LiveViewSettingsSync session, LiveViewPreferences connectionStatus,
                                  DisconnectTask retryHandler, CameraConnectionHolder3 cameraConnection) {
        this.session = session;
        this.connectionStatus = connectionStatus;
        this.cameraConnection = cameraConnection;
        this.retryHandler = retryHandler;
    }

    /**
     * Starts live view, reporting through callback; abortItem goes to the LiveViewCallbackAdapter
     * and LiveViewDisconnectListener of any attempt that gets that far, and errorCallback becomes
     * the session listener once a start succeeds. Attempts repeat every 100 ms while
     * tryStartLiveView returns true, within one 30-second deadline taken at entry.
     */
    public final void startLiveView(final LiveViewConnectionCallback callback, final LiveViewFrameQueue abortItem, final ErrorCallback errorCallback) {
        CameraStartLiveViewType startType = CameraStartLiveViewType.START_LIVE_VIEW_NORMAL;
        // With a BTC connection the start type becomes WITHOUT_START_LIVE_VIEW instead of
        // START_LIVE_VIEW_NORMAL.
        boolean isConnectedViaBle = cameraConnection.connection.connectionType == CameraControllerRepository.ConnectionType.BTC;
        if (isConnectedViaBle) {
            startType = CameraStartLiveViewType.WITHOUT_START_LIVE_VIEW;
        }
        // When the preference says live view is not displayed, session.ready is cleared so that a
        // later success leaves session.active false, and the start type is forced to
        // WITHOUT_START_LIVE_VIEW whatever the connection type.
        if (!connectionStatus.isLiveViewDisplayed()) {
            connectionStatus.preferences.setLiveViewDisplayed(false);
            LiveViewSettingsSync liveViewConnectionSource = session;
            LiveViewSettingsSync.LOG.getClass();
            liveViewConnectionSource.ready = false;
            startType = CameraStartLiveViewType.WITHOUT_START_LIVE_VIEW;
        }
        // The deadline is fixed once, so time spent inside attempts and in the 100 ms pauses all
        // counts against the same 30 seconds.
        final long deadlineMs = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        // Retries the start while the attempt asks for it, until the deadline passes.
        while (true) {
            // Checked before each attempt; a deadline that passes during the previous attempt ends
            // the loop here with CHANGE_CAMERA_MODE_FAILED rather than another try.
            if (System.currentTimeMillis() >= deadlineMs) {
                logger.getClass();
                callback.onError(LiveViewConnectionManagementRepository.ErrorCode.CHANGE_CAMERA_MODE_FAILED);
                return;
            }
            // Each attempt gets only what is left; for example, 4300 ms after entry the next
            // attempt receives about 25700 ms for its first-frame wait.
            long remainingTime = deadlineMs - System.currentTimeMillis();
            // A false return ends the retries; the outcome of that attempt is reported inside
            // tryStartLiveView, not here.
            if (!tryStartLiveView(callback, abortItem, errorCallback, startType, remainingTime)) {
                break;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // Interruption during the pause between attempts is reported as CANCEL and returns
                // at once, skipping the image stop below.
                callback.onError(LiveViewConnectionManagementRepository.ErrorCode.CANCEL);
                return;
            }
        }
        // Reached only after tryStartLiveView returns false, not on the deadline or interrupt
        // exits; with the preference not displayed, the image stream is then stopped.
        if (!connectionStatus.isLiveViewDisplayed()) {
            stopLiveViewImage();
        }
    }

    /**
     * Brings the session into line with the display preference and reports through
     * completionCallback. Equal preference and session.active means nothing to do; active without
     * display sends a stop that keeps the camera mode; displayed but inactive re-runs the start
     * action with WITHOUT_CHANGE_CAMERA_MODE on an already initialized session. A prohibition
     * failure calls onError once per listed type, so an empty type set calls neither onError nor
     * onCompleted.
     */
    public final void stopLiveView(final CompletionCallback completionCallback) {
        boolean isLiveViewDisplayed = connectionStatus.isLiveViewDisplayed();
        LiveViewSettingsSync liveViewConnectionSource = session;
        boolean isActive = liveViewConnectionSource.active;
        if (isLiveViewDisplayed == isActive) {
            logger.getClass();
            completionCallback.onCompleted();
            return;
        }
        if (isActive) {
            // sendStopLiveView returns null when no coded error came back, which counts as
            // completion; any returned code becomes onError, and the code itself is not passed on.
            if (sendStopLiveView(CameraStopLiveViewType.WITHOUT_CHANGE_CAMERA_MODE) == null) {
                completionCallback.onCompleted();
                return;
            }
            LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            completionCallback.onError();
            return;
        }
        // A restart needs a session that an earlier start marked initialized; tryStartLiveView
        // refuses an initialized session, so the two start paths are split by this flag.
        boolean isInitialized = liveViewConnectionSource.initialized;
        if (!isInitialized) {
            logger.getClass();
            LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            completionCallback.onError();
            return;
        }
        // Fixed here, so the switch below always takes its WITHOUT_CHANGE_CAMERA_MODE case.
        CameraStartLiveViewType liveViewType = CameraStartLiveViewType.WITHOUT_CHANGE_CAMERA_MODE;
        if (!isInitialized) {
            LiveViewSettingsSync.LOG.getClass();
            LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            completionCallback.onError();
            return;
        }
        ActionRegistry controller = liveViewConnectionSource.owner.controller;
        if (controller == null) {
            LiveViewSettingsSync.LOG.getClass();
            LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            completionCallback.onError();
            return;
        }
        // Same gate as in tryStartLiveView; a registry that fails
        // StartLiveViewAction.checkPreconditions gets onError before any action is looked up.
        if (!StartLiveViewAction.checkPreconditions(controller)) {
            LiveViewSettingsSync.LOG.getClass();
            LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            completionCallback.onError();
            return;
        }
        Actions startLiveViewAction = Actions.START_LIVE_VIEW;
        ActionStateHolder actionState = controller.getAction(startLiveViewAction);
        if (actionState == null) {
            TagLogger logger2 = LiveViewSettingsSync.LOG;
            startLiveViewAction.name();
            logger2.getClass();
            LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
            completionCallback.onError();
            return;
        }
        TagLogger logger2 = LiveViewSettingsSync.LOG;
        liveViewType.toString();
        logger2.getClass();
        // The registry entry under START_LIVE_VIEW is cast to StartLiveViewAction, so the registry
        // must hold that type under that key or a ClassCastException follows.
        StartLiveViewAction startLiveViewOperation = (StartLiveViewAction) actionState;
        StartLiveViewAction.StartLiveViewType startLiveViewAction$StartLiveViewType;
        switch (liveViewType) {
            case WITHOUT_CHANGE_CAMERA_MODE:
                startLiveViewAction$StartLiveViewType = StartLiveViewAction.StartLiveViewType.WITHOUT_CHANGE_CAMERA_MODE;
                break;
            case WITHOUT_START_LIVE_VIEW:
                startLiveViewAction$StartLiveViewType = StartLiveViewAction.StartLiveViewType.WITHOUT_START_LIVE_VIEW;
                break;
            default:
                startLiveViewAction$StartLiveViewType = StartLiveViewAction.StartLiveViewType.START_LIVE_VIEW_NORMAL;
                break;
        }
        startLiveViewOperation.liveViewType = startLiveViewAction$StartLiveViewType;
        // On failure every result kind ends in onError; the branches differ only in how
        // prohibition results are walked.
        if (!startLiveViewOperation.runAction()) {
            ActionResult actionError = actionState.getResult();
            if (actionError instanceof ActionErrorWithCode) {
                ActionErrorWithCode errorWithCode = (ActionErrorWithCode) actionError;
                errorWithCode.getClass();
                if (errorWithCode.errorCode != -24573) {
                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                } else {
                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                }
                completionCallback.onError();
                return;
            }
            if (actionError instanceof CancelledOutcome) {
                LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                completionCallback.onError();
                return;
            }
            // Each prohibition type in the result triggers its own onError; a type outside the
            // four listed cases throws IllegalArgumentException, which the catch turns into the
            // same onError.
            if (actionError instanceof RemoteCaptureProhibitionConditionActionResult) {
                for (Iterator it = Collections.unmodifiableSet(((RemoteCaptureProhibitionConditionActionResult) actionError).types).iterator(); it.hasNext();) {
                    RemoteCaptureProhibitionConditionActionResult.RemoteCaptureProhibitionType remoteCaptureType = (RemoteCaptureProhibitionConditionActionResult.RemoteCaptureProhibitionType) it.next();
                    TagLogger logger3 = LiveViewSettingsSync.LOG;
                    remoteCaptureType.name();
                    logger3.getClass();
                    try {
                        switch (remoteCaptureType) {
                            case SHOOTING_FOCUS_SHIFT:
                                {
                                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                                    break;
                                }
                            case SHOOTING_TIME_LAPSE:
                                {
                                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                                    break;
                                }
                            case SHOOTING_INTERVAL_TIMER:
                                {
                                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                                    break;
                                }
                            case INCOMPATIBLE_EXPOSURE_MODE:
                                {
                                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                                    break;
                                }
                            default:
                                throw new IllegalArgumentException(remoteCaptureType.name());
                        }
                        completionCallback.onError();
                    } catch (IllegalArgumentException ex) {
                        TagLogger logger4 = LiveViewSettingsSync.LOG;
                        remoteCaptureType.name();
                        logger4.getClass();
                        LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                        completionCallback.onError();
                    }
                }
            } else {
                if (!(actionError instanceof ProhibitionConditionActionResult)) {
                    if (actionError instanceof LensRetractedOutcome) {
                        LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                        completionCallback.onError();
                        return;
                    }
                    actionError.getClass();
                    LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                    completionCallback.onError();
                    return;
                }
                // The return value of toRestartErrorCode is not used; whether it returns or throws
                // IllegalArgumentException for a type, that type leads to one onError.
                for (Iterator it2 = Collections.unmodifiableSet(((ProhibitionConditionActionResult) actionError).types).iterator(); it2.hasNext();) {
                    ProhibitionConditionActionResult.ProhibitionType prohibitionType = (ProhibitionConditionActionResult.ProhibitionType) it2.next();
                    TagLogger logger5 = LiveViewSettingsSync.LOG;
                    prohibitionType.name();
                    logger5.getClass();
                    try {
                        LiveViewSettingsSync.toRestartErrorCode(prohibitionType);
                        completionCallback.onError();
                    } catch (IllegalArgumentException ex) {
                        TagLogger logger6 = LiveViewSettingsSync.LOG;
                        prohibitionType.name();
                        logger6.getClass();
                        LiveViewConnectionManagementRepository.RestartErrorCode restartErrorCode = LiveViewConnectionManagementRepository.RestartErrorCode.NOT_STARTED_LIVE_VIEW;
                        completionCallback.onError();
                    }
                }
            }
            return;
        }
        // The callback runs before the flags change, so code in onCompleted still sees the old
        // initialized and active values. Then active takes the ready value, which startLiveView
        // clears when live view is not displayed.
        completionCallback.onCompleted();
        liveViewConnectionSource.initialized = true;
        liveViewConnectionSource.active = liveViewConnectionSource.ready;
    }

    /**
     * Stops the live view image stream when the registry has a STOP_LIVE_VIEW_IMAGE action;
     * nothing is returned or reported, and a failed run is only read back for its result. A null
     * registry or missing action makes it a no-op.
     */
    public final void stopLiveViewImage() {
        LiveViewSettingsSync liveViewConnectionSource = session;
        LiveViewSettingsSync.LOG.getClass();
        ActionRegistry controller = liveViewConnectionSource.owner.controller;
        if (controller != null) {
            Actions stopLiveViewImageAction = Actions.STOP_LIVE_VIEW_IMAGE;
            ActionStateHolder actionState = controller.getAction(stopLiveViewImageAction);
            StopLiveViewImageAction stopLiveViewImageOperation;
            if (actionState == null) {
                stopLiveViewImageOperation = null;
            } else {
                stopLiveViewImageOperation = (StopLiveViewImageAction) actionState;
            }
            // runAction is called only when the action object exists and controller.hasAction also
            // confirms the action.
            if (stopLiveViewImageOperation != null && controller.hasAction(stopLiveViewImageAction) && !stopLiveViewImageOperation.runAction()) {
                ActionResult actionError = stopLiveViewImageOperation.getResult();
                if (actionError instanceof ActionErrorWithCode) {
                    ((ActionErrorWithCode) actionError).getClass();
                }
            }
        }
    }

    /**
     * Makes one start attempt and returns the flag that ChangeModeCallbackWrapper holds in
     * changeModeResult; startLiveView retries while it is true. Errors go through the wrapper,
     * success goes straight to callback.onSuccess, and timeoutMs bounds the wait for the first
     * frame.
     */
    public final boolean tryStartLiveView(final LiveViewConnectionCallback callback, final LiveViewFrameQueue abortItem, final ErrorCallback errorCallback, final CameraStartLiveViewType startType, final long timeoutMs) {
        // One-element array so the wrapper can write the value this method returns; it starts
        // false and each call makes a fresh one.
        final boolean[] changeModeResult = {false};
        ChangeModeCallbackWrapper callbackWrapper = new ChangeModeCallbackWrapper(callback, changeModeResult);

        long attemptStartMs = System.currentTimeMillis();
        LiveViewConnectionManagementRepository.ErrorCode errorCode = null;

        // Gate order: connected, not already initialized, registry present, preconditions met,
        // start action present; the first failing check reports its own error code and ends the
        // attempt.
        if (!session.owner.isConnected()) {
            LiveViewSettingsSync.LOG.getClass();
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.NOT_CONNECTED_BY_WIFI);
            return changeModeResult[0];
        }

        // The flag is set by a successful start and cleared only by a STOP_LIVE_VIEW_NORMAL stop
        // in sendStopLiveView, so a second start without that stop gets ALREADY_STARTED_LIVE_VIEW.
        boolean isAlreadyInitialized = session.initialized;
        if (isAlreadyInitialized) {
            LiveViewSettingsSync.LOG.getClass();
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.ALREADY_STARTED_LIVE_VIEW);
            return changeModeResult[0];
        }

        ActionRegistry controller = session.owner.controller;
        if (controller == null) {
            LiveViewSettingsSync.LOG.getClass();
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return changeModeResult[0];
        }

        if (!StartLiveViewAction.checkPreconditions(controller)) {
            LiveViewSettingsSync.LOG.getClass();
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.UNSUPPORTED_ACTION);
            return changeModeResult[0];
        }

        Actions startLiveViewAction = Actions.START_LIVE_VIEW;
        ActionStateHolder actionState = controller.getAction(startLiveViewAction);
        if (actionState == null) {
            TagLogger logger2 = LiveViewSettingsSync.LOG;
            startLiveViewAction.name();
            logger2.getClass();
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.UNSUPPORTED_ACTION);
            return changeModeResult[0];
        }

        // The warning check is optional: a registry without GET_WARNING_STATUS, or with a null
        // entry for it, skips the check and the start goes ahead.
        Actions warningAction = Actions.GET_WARNING_STATUS;
        if (!controller.hasAction(warningAction)) {
            LiveViewSettingsSync.LOG.getClass();
        } else {
            GetWarningStatusAction getWarningStatusAction = (GetWarningStatusAction) controller.getAction(warningAction);
            if (getWarningStatusAction == null) {
                LiveViewSettingsSync.LOG.getClass();
            } else {
                boolean warningSuccess = getWarningStatusAction.runAction();
                if (!warningSuccess) {
                    ActionResult warningResult = getWarningStatusAction.getResult();
                    if (warningResult instanceof ActionErrorWithCode) {
                        ((ActionErrorWithCode) warningResult).getClass();
                        LiveViewSettingsSync.LOG.getClass();
                    } else {
                        LiveViewSettingsSync.LOG.getClass();
                    }
                    // A failed warning query blocks the start with FAILED_COMMUNICATION_TO_CAMERA,
                    // whatever its result type.
                    errorCode = LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                } else {
                    camera.settings.WarningFlags warningStatus = getWarningStatusAction.warningStatus;
                    Set unmodifiableSet = Collections.unmodifiableSet(warningStatus.b);
                    WarningStatus.WarningType minApertureWarning = WarningStatus.WarningType.MINIMUM_APERTURE_WARNING;
                    // The minimum aperture warning is tested first, so when both warnings are set
                    // the reported code is MINIMUM_APERTURE_WARNING. Other warning types do not
                    // block the start.
                    if (unmodifiableSet.contains(minApertureWarning)) {
                        LiveViewSettingsSync.LOG.getClass();
                        errorCode = LiveViewConnectionManagementRepository.ErrorCode.MINIMUM_APERTURE_WARNING;
                    } else {
                        Set unmodifiableSet2 = Collections.unmodifiableSet(warningStatus.b);
                        WarningStatus.WarningType imagingError = WarningStatus.WarningType.IMAGING_ERROR;
                        if (unmodifiableSet2.contains(imagingError)) {
                            LiveViewSettingsSync.LOG.getClass();
                            errorCode = LiveViewConnectionManagementRepository.ErrorCode.IMAGING_ERROR;
                        }
                    }
                }
            }
        }

        if (errorCode != null) {
            callbackWrapper.onError(errorCode);
            return changeModeResult[0];
        }

        TagLogger logger2 = LiveViewSettingsSync.LOG;
        startType.toString();
        logger2.getClass();
        StartLiveViewAction startLiveViewOperation = (StartLiveViewAction) actionState;
        StartLiveViewAction.StartLiveViewType startLiveViewAction$StartLiveViewType;
        // Maps the repository start type to the action's own enum case by case;
        // START_LIVE_VIEW_NORMAL and any other value fall to the default.
        switch (startType) {
            case WITHOUT_CHANGE_CAMERA_MODE:
                startLiveViewAction$StartLiveViewType = StartLiveViewAction.StartLiveViewType.WITHOUT_CHANGE_CAMERA_MODE;
                break;
            case WITHOUT_START_LIVE_VIEW:
                startLiveViewAction$StartLiveViewType = StartLiveViewAction.StartLiveViewType.WITHOUT_START_LIVE_VIEW;
                break;
            default:
                startLiveViewAction$StartLiveViewType = StartLiveViewAction.StartLiveViewType.START_LIVE_VIEW_NORMAL;
                break;
        }
        startLiveViewOperation.liveViewType = startLiveViewAction$StartLiveViewType;
        // Single-count latch handed to the LiveViewCallbackAdapter with the session and abortItem;
        // the wait below returns true only once that latch reaches zero. The adapter is added
        // before runAction so it is in place while the action runs.
        CountDownLatch startLiveViewLock = new CountDownLatch(1);
        session.powerStatus = PowerStatus.ON;
        LiveViewCallbackAdapter callbackListener = new LiveViewCallbackAdapter(session, startLiveViewLock, abortItem);
        startLiveViewOperation.listeners.add(callbackListener);
        boolean startLiveViewSuccess = startLiveViewOperation.runAction();

        // On success the session is marked initialized and its last-seen frame data is reset to
        // sentinels: null objects, -32768 for positions and angles, Integer.MIN_VALUE for the
        // index and state values, Long.MIN_VALUE for elapsed time.
        if (startLiveViewSuccess) {
            session.initialized = true;
            session.lastFrame = null;
            session.lastFrameInfo = null;
            session.lastPositionX = -32768;
            session.lastPositionY = -32768;
            session.lastArea = null;
            session.lastAreaIndex = Integer.MIN_VALUE;
            session.lastState = null;
            session.lastStateValue = Integer.MIN_VALUE;
            session.elapsedTime = Long.MIN_VALUE;
            session.lastAngleX = -32768;
            session.lastAngleY = -32768;
            session.lastAngleZ = -32768;
            // The disconnect listener is both registered on the owner and kept in
            // session.cameraSession, which is how sendStopLiveView finds and removes it on a
            // normal stop.
            LiveViewDisconnectListener disconnectListener = new LiveViewDisconnectListener(abortItem);
            session.cameraSession = disconnectListener;
            session.owner.addConnectionListener(disconnectListener);

            // The wait is the attempt's budget minus the time already spent in this call, at least
            // 1 ms; for example timeoutMs 20000 with 1500 ms elapsed waits 18500 ms, while 21000
            // ms elapsed still waits 1 ms.
            long elapsedMs = System.currentTimeMillis() - attemptStartMs;
            long remainingMs = Math.max(1L, timeoutMs - elapsedMs);
            try {
                boolean gotFirstFrame = startLiveViewLock.await(remainingMs, TimeUnit.MILLISECONDS);
                // A missed first frame reports COULD_NOT_GET_LIVE_VIEW_IMAGE; the session fields
                // and listener set above are left as they are on this path.
                if (!gotFirstFrame) {
                    callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.COULD_NOT_GET_LIVE_VIEW_IMAGE);
                    return changeModeResult[0];
                }
            } catch (InterruptedException e) {
                LiveViewSettingsSync.LOG.getClass();
                callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.CANCEL);
                return changeModeResult[0];
            }

            // Success is reported with an empty list directly to callback, not through the
            // wrapper, so changeModeResult keeps its value. The battery percent is then set to -1
            // and elapsed time reset again.
            callback.onSuccess(new ArrayList<>());
            session.batteryPercent = -1;
            session.elapsedTime = Long.MIN_VALUE;
            // errorCallback is installed under session.lock, the only write in this class made
            // under that lock.
            synchronized (session.lock) {
                session.listener = errorCallback;
            }
            // active copies ready, so it stays false when startLiveView cleared ready for an
            // undisplayed live view.
            session.active = session.ready;
            return changeModeResult[0];
        }

        ActionResult error = actionState.getResult();
        // The error code -24573 maps to CHANGE_CAMERA_MODE_FAILED and every other code to
        // FAILED_COMMUNICATION_TO_CAMERA.
        if (error instanceof ActionErrorWithCode) {
            ActionErrorWithCode errorWithCode = (ActionErrorWithCode) error;
            errorWithCode.getClass();
            callbackWrapper.onError(errorWithCode.errorCode != -24573
                    ? LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    : LiveViewConnectionManagementRepository.ErrorCode.CHANGE_CAMERA_MODE_FAILED);
            return changeModeResult[0];
        }
        if (error instanceof CancelledOutcome) {
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.CANCEL);
            return changeModeResult[0];
        }
        // Each prohibition type produces its own onError, so one failed attempt can report several
        // codes; a type outside the four mapped ones reports SYSTEM_ERROR, and an empty set
        // reports nothing before returning.
        if (error instanceof RemoteCaptureProhibitionConditionActionResult) {
            for (Iterator errorIterator = Collections.unmodifiableSet(((RemoteCaptureProhibitionConditionActionResult) error).types).iterator(); errorIterator.hasNext();) {
                RemoteCaptureProhibitionConditionActionResult.RemoteCaptureProhibitionType remoteCaptureType = (RemoteCaptureProhibitionConditionActionResult.RemoteCaptureProhibitionType) errorIterator.next();
                TagLogger logger3 = LiveViewSettingsSync.LOG;
                remoteCaptureType.name();
                logger3.getClass();
                try {
                    LiveViewConnectionManagementRepository.ErrorCode mappedCode;
                    switch (remoteCaptureType) {
                        case SHOOTING_FOCUS_SHIFT:
                            mappedCode = LiveViewConnectionManagementRepository.ErrorCode.FOCUS_SHIFT_SHOOTING;
                            break;
                        case SHOOTING_TIME_LAPSE:
                            mappedCode = LiveViewConnectionManagementRepository.ErrorCode.TIME_LAPSE_SHOOTING;
                            break;
                        case SHOOTING_INTERVAL_TIMER:
                            mappedCode = LiveViewConnectionManagementRepository.ErrorCode.INTERVAL_TIMER_SHOOTING;
                            break;
                        case INCOMPATIBLE_EXPOSURE_MODE:
                            mappedCode = LiveViewConnectionManagementRepository.ErrorCode.INCOMPATIBLE_EXPOSURE_MODE;
                            break;
                        default:
                            throw new IllegalArgumentException(remoteCaptureType.name());
                    }
                    callbackWrapper.onError(mappedCode);
                } catch (IllegalArgumentException ex) {
                    TagLogger logger4 = LiveViewSettingsSync.LOG;
                    remoteCaptureType.name();
                    logger4.getClass();
                    callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.SYSTEM_ERROR);
                }
            }
            return changeModeResult[0];
        }
        // Types are mapped by LiveViewSettingsSync.toErrorCode, with SYSTEM_ERROR for any type it
        // rejects with IllegalArgumentException.
        if (error instanceof ProhibitionConditionActionResult) {
            for (Iterator errorIterator = Collections.unmodifiableSet(((ProhibitionConditionActionResult) error).types).iterator(); errorIterator.hasNext();) {
                ProhibitionConditionActionResult.ProhibitionType prohibitionType = (ProhibitionConditionActionResult.ProhibitionType) errorIterator.next();
                TagLogger logger5 = LiveViewSettingsSync.LOG;
                prohibitionType.name();
                logger5.getClass();
                try {
                    callbackWrapper.onError(LiveViewSettingsSync.toErrorCode(prohibitionType));
                } catch (IllegalArgumentException ex) {
                    TagLogger logger6 = LiveViewSettingsSync.LOG;
                    prohibitionType.name();
                    logger6.getClass();
                    callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.SYSTEM_ERROR);
                }
            }
            return changeModeResult[0];
        }
        if (error instanceof LensRetractedOutcome) {
            callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.LENS_IN_THE_RETRACTED);
            return changeModeResult[0];
        }

        // Any other result kind is reported as FAILED_COMMUNICATION_TO_CAMERA.
        error.getClass();
        callbackWrapper.onError(LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        return changeModeResult[0];
    }

    /**
     * Sends the stop live view action and returns null when no coded error came back, or an error
     * code otherwise; it calls no callback. A STOP_LIVE_VIEW_NORMAL stop also removes the
     * session's disconnect listener and clears its initialized flag before anything is sent.
     */
    public final LiveViewConnectionManagementRepository.ErrorCode sendStopLiveView(CameraStopLiveViewType stopType) {
        LiveViewConnectionManagementRepository.ErrorCode errorCode = null;

        // Stop types other than STOP_LIVE_VIEW_NORMAL need an initialized session; the normal stop
        // goes ahead either way.
        if (!session.initialized && !stopType.equals(CameraStopLiveViewType.STOP_LIVE_VIEW_NORMAL)) {
            LiveViewSettingsSync.LOG.getClass();
            return LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        }

        // The teardown happens before the registry and support checks, so a normal stop leaves the
        // session detached and uninitialized even when it then returns an error. Listener removal
        // holds the owner's connectionListeners lock.
        if (stopType.equals(CameraStopLiveViewType.STOP_LIVE_VIEW_NORMAL)) {
            CameraConnectionManager connectionSource = session.owner;
            LiveViewDisconnectListener disconnectListener = session.cameraSession;
            synchronized (connectionSource.connectionListeners) {
                connectionSource.connectionListeners.remove(disconnectListener);
            }
            session.detach();
            session.initialized = false;
        }

        ActionRegistry controller = session.owner.controller;
        if (controller == null) {
            LiveViewSettingsSync.LOG.getClass();
            return LiveViewConnectionManagementRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
        }

        // The camera must support every operation code of both NoArgCommandC and
        // CaptureSourceOperation; missing any one returns UNSUPPORTED_ACTION.
        Set requiredOperationCodes = new HashSet<>();
        requiredOperationCodes.addAll(NoArgCommandC.getCallOperationCodes());
        requiredOperationCodes.addAll(CaptureSourceOperation.getCallOperationCodes());
        if (!controller.supportsAll(requiredOperationCodes)) {
            LiveViewSettingsSync.LOG.getClass();
            return LiveViewConnectionManagementRepository.ErrorCode.UNSUPPORTED_ACTION;
        }

        Actions stopLiveViewAction = Actions.STOP_LIVE_VIEW;
        ActionStateHolder actionState = controller.getAction(stopLiveViewAction);
        if (actionState == null) {
            TagLogger logger2 = LiveViewSettingsSync.LOG;
            stopLiveViewAction.name();
            logger2.getClass();
            return LiveViewConnectionManagementRepository.ErrorCode.UNSUPPORTED_ACTION;
        }

        TagLogger logger3 = LiveViewSettingsSync.LOG;
        stopType.toString();
        logger3.getClass();
        LiveViewStopAction stopLiveViewOperation = (LiveViewStopAction) actionState;
        StopLiveViewAction.StopLiveViewType stopLiveViewAction$StopLiveViewType;
        // Only WITHOUT_CHANGE_CAMERA_MODE keeps its own stop type; every other value is sent as
        // STOP_LIVE_VIEW_NORMAL.
        switch (stopType) {
            case WITHOUT_CHANGE_CAMERA_MODE:
                stopLiveViewAction$StopLiveViewType = StopLiveViewAction.StopLiveViewType.WITHOUT_CHANGE_CAMERA_MODE;
                break;
            default:
                stopLiveViewAction$StopLiveViewType = StopLiveViewAction.StopLiveViewType.STOP_LIVE_VIEW_NORMAL;
                break;
        }
        stopLiveViewOperation.stopType = stopLiveViewAction$StopLiveViewType;
        boolean stopSuccess = stopLiveViewOperation.runAction();

        // Only ActionErrorWithCode failures set a code: -4092 becomes FAILED_RETRY and any other
        // code OTHER_CAMERA_ERROR. A failure with another result kind leaves errorCode null, which
        // stopLiveView receives the same way as a success.
        if (!stopSuccess) {
            ActionResult error = actionState.getResult();
            if (error instanceof ActionErrorWithCode) {
                if (((ActionErrorWithCode) error).errorCode != -4092) {
                    errorCode = LiveViewConnectionManagementRepository.ErrorCode.OTHER_CAMERA_ERROR;
                } else {
                    errorCode = LiveViewConnectionManagementRepository.ErrorCode.FAILED_RETRY;
                }
            }
        }
        // active takes the ready value whether or not the stop succeeded.
        session.active = session.ready;

        if (errorCode != null && errorCode.equals(LiveViewConnectionManagementRepository.ErrorCode.FAILED_RETRY)) {
            logger.getClass();
            // A FAILED_RETRY result runs the retry handler (the disconnect task) before the code is
            // returned to the caller.
            retryHandler.run();
        }
        return errorCode;
    }
}
