/*
 * Starts camera live view by running a fixed sequence of checked commands through the session's
 * CommandExecutor, then registers a LiveViewController and a PropertyPoller on the session.
 * execute() checks the remote-capture and live-view prohibition conditions and the
 * retractable-lens warning. It then optionally switches to host capture source, adjusts
 * still-capture modes when supported, optionally waits, and sends the start command with retries.
 * Each failing step records an outcome with setState and returns false, so getState() tells the
 * caller why; only the full path ends in SuccessStatus. checkLiveViewProhibition and startLiveView
 * write that same state, and execute reads it after calling them.
 */
package app.liveview.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.results.ProhibitionConditionActionResult.ProhibitionType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.RemoteCaptureProhibitionConditionActionResult.RemoteCaptureProhibitionType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.ptp.action.ConnectedAction;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.LensRetractedOutcome;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.ProhibitionConditionActionResult;
import com.belvelia.snapbridge.cmru.ptpclient.actions.results.RemoteCaptureProhibitionConditionActionResult;
import results.SuccessStatus;
import results.ThreadErrorResult;
import app.action.factories.CameraOperationTable;
import app.action.factories.CameraSession;
import camera.ptpclient.NoArgCommandF;
import camera.ptpclient.BluetoothPtpConnection;
import camera.ptpclient.CameraProfiles;
import camera.ptpclient.CaptureSourceOperation;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortCommandBase;
import camera.ptpclient.GetLiveViewProhibitionCondition;
import camera.ptpclient.BooleanResponseCommand;
import camera.ptpclient.IntValueCommand2;
import camera.ptpclient.GetRetractableLensWarningCommand;
import camera.ptpclient.GetStillCaptureMode;
import camera.ptpclient.GetStillCaptureModeQuick;
import camera.ptpclient.LiveViewController;
import camera.ptpclient.ProgressCallback;
import camera.ptpclient.PropertyPoller;
import camera.ptpclient.PtpLog;
import camera.ptpclient.PtpSocketSession;
import camera.ptpclient.SetStillCaptureMode;
import camera.ptpclient.SetStillCaptureModeQuick;
import camera.ptpclient.CallOperationSupport;
import camera.ptpclient.OperationSetCommandC;

public final class StartLiveViewAction extends ConnectedAction {
    /**
     * Selects which steps execute() skips. START_LIVE_VIEW_NORMAL runs all of them.
     * WITHOUT_CHANGE_CAMERA_MODE skips the switch to host capture source. WITHOUT_START_LIVE_VIEW
     * skips the live-view status read and the start command, so the controllers are marked not
     * running.
     */
    public enum StartLiveViewType {
        START_LIVE_VIEW_NORMAL,
        WITHOUT_CHANGE_CAMERA_MODE,
        WITHOUT_START_LIVE_VIEW
    }


	/** The start live view type. */
	public StartLiveViewType liveViewType = StartLiveViewType.START_LIVE_VIEW_NORMAL;

	/**
	 * Raw set of listeners copied into each LiveViewController and PropertyPoller that execute()
	 * creates; every element is cast to LiveViewListener, so any other type throws
	 * ClassCastException. A controller or poller already on the session does not receive them.
	 */
	public final HashSet listeners = new HashSet();

	/**
	 * Model identifier used both to pick the CameraProfiles entry that decides the pre-start delay
	 * and to construct a new LiveViewController.
	 */
	public final String deviceId;

	public StartLiveViewAction(CameraSession session, String deviceId) {
        super(session);
        this.deviceId = deviceId;
    }
	
	/**
	 * Gathers the operation codes of the command classes this action uses into one set, where
	 * codes added more than once are kept once. It returns true only when the registry answers
	 * true both for those operations and for the property set, which is passed empty.
	 */
	public static boolean checkPreconditions(app.action.factories.ActionRegistry operationTable){
		HashSet operations = new HashSet();
		operations.addAll(ShortCommandBase.getCallOperationCodes());
		operations.addAll(ShortCommandBase.getCallOperationCodes());
		operations.addAll(CaptureSourceOperation.getCallOperationCodes());
		operations.addAll(CallOperationSupport.getCallOperationCodes());
		operations.addAll(OperationSetCommandC.getCallOperationCodes());
		operations.addAll(NoArgCommandF.getCallOperationCodes());
		operations.addAll(ShortCommandBase.getCallOperationCodes());
		HashSet properties = new HashSet();
		return operationTable.supportsOperations(operations) && operationTable.supportsProperties(properties);
	}
	
    @Override
    public final boolean execute() {
        // Works as a stop flag rather than the raw warning. It is true for an active warning, for
        // a failure with any code but 8202, and for a cancel. It is false only when the warning is
        // off or the read fails with 8202.
        boolean lensWarning;
        PtpLog.info("StartLiveViewAction", "call action");

        PtpLog.info("StartLiveViewAction", "start live view type：" + this.liveViewType);

        // The inherited connection field holds the CameraSession; the PTP Connection and the
        // CommandExecutor used by every step come from it.
        CameraSession table = this.connection;
        Connection connection = table.getConnection();

        if (connection == null) {
            PtpLog.error("StartLiveViewAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }

        // check remote capture prohibition condition
        IntValueCommand2 command = new IntValueCommand2(connection);
        CommandExecutor executor = table.executor;
        // Every command in this method is handled three ways: SUCCESS, FAILED with a response
        // code, and any other result, which is treated as a cancel.
        CommandExecutor.ExecutionResult result = executor.execute(command);
        switch (result) {
            case SUCCESS:
                if (!command.isOk()) {
                    PtpLog.error(
                        "StartLiveViewAction",
                        String.format("RemoteCaptureProhibitionCondition isn't Zero (Condition = 0x%08X)", new Object[]{Integer.valueOf(command.getValue())})
                    );
                    // Maps each set bit to a prohibition type; for example a condition of
                    // 0x00000005 sets bits 0 and 2, so the types mapped to bits 0 and 2 are added
                    // and unmapped bits are dropped. The outcome is stored and the action stops
                    // even if no bit maps to a type.
                    int condition = command.getValue();
                    RemoteCaptureProhibitionConditionActionResult outcome = new RemoteCaptureProhibitionConditionActionResult();
                    HashSet types = outcome.types;
                    types.clear();
                    for (int bit = 0; bit < 32; bit++) {
                        if ((1 << bit & condition) != 0) {
                            RemoteCaptureProhibitionType type = RemoteCaptureProhibitionConditionActionResult.typesByBit.get(bit);
                            if (type != null) {
                                types.add(type);
                            }
                        }
                    }
                    setState(outcome);
                    return false;
                }
                break;
            case FAILED:
                PtpLog.error(
                    "StartLiveViewAction",
                    String.format("failed command of GetDevicePropValue[RemoteCaptureProhibitionCondition] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command.getResponseCode())})
                );

                // 8202 is the only failure response that lets start-up continue, logged as the
                // command being unsupported; any other code becomes an ActionErrorResult and ends
                // the action.
                if (command.getResponseCode() != 8202) {
                    setState(ActionErrorResult.of(command.getResponseCode()));
                    return false;
                }

                PtpLog.error(
					"StartLiveViewAction",
					"RemoteCaptureProhibitionConditionCommand is unsupported. Continue StartLiveViewAction."
				);
                break;
            default:
                PtpLog.error(
                    "StartLiveViewAction", 
                    "thread error GetDevicePropValue[RemoteCaptureProhibitionCondition] command"
                );
                setState(CancelledOutcome.INSTANCE);
                return false;
        }

        // LiveView may still start when the only prohibition is DURING_SHOOTING_COMMAND.
        boolean isDuringShootingOnly = false;

        // A failed check leaves its outcome in the state. Start-up continues only if that outcome
        // is a ProhibitionConditionActionResult whose single type is DURING_SHOOTING_COMMAND. An error or cancel
        // outcome always stops here.
        if (!checkLiveViewProhibition(connection)) {
            if (getState() instanceof ProhibitionConditionActionResult) {
                Set prohibitionTypes = 
					Collections.unmodifiableSet(((ProhibitionConditionActionResult)getState()).types);

                isDuringShootingOnly = prohibitionTypes.size() == 1 
					&& prohibitionTypes.contains(ProhibitionType.DURING_SHOOTING_COMMAND);
            }

            if (!isDuringShootingOnly) {
                return false;
            }
        }

        // check retractable lens warning
        GetRetractableLensWarningCommand getRetractableLensWarningCommand = new GetRetractableLensWarningCommand(connection);
        result = executor.execute(getRetractableLensWarningCommand);
        switch (result) {
            case SUCCESS:
                // LensRetractedOutcome is stored before returning, so the caller can tell an
                // active lens warning apart from a command error or cancel.
                if (getRetractableLensWarningCommand.isEnabled()) {
                    setState(LensRetractedOutcome.INSTANCE);
                }
                lensWarning = getRetractableLensWarningCommand.isEnabled();
                break;
            case FAILED:
                PtpLog.error(
                    "StartLiveViewAction",
                    String.format("failed command of GetDevicePropValue[RetractableLensWarning] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(getRetractableLensWarningCommand.getResponseCode())})
                );

                // Same rule as the first check: only 8202 is tolerated, and lensWarning is then
                // false so start-up goes on.
                if (getRetractableLensWarningCommand.getResponseCode() != 8202) {
                    setState(ActionErrorResult.of(getRetractableLensWarningCommand.getResponseCode()));
                    lensWarning = true;
                    break;
                }

                PtpLog.error(
                    "StartLiveViewAction", 
                    "GetRetractableLensWarningCommand is unsupported. Continue StartLiveViewAction."
                );
                lensWarning = false;
                break;
            default:
                PtpLog.error(
                    "StartLiveViewAction",
                    "thread error GetDevicePropValue[RetractableLensWarning] command"
                );
                setState(CancelledOutcome.INSTANCE);
                lensWarning = true;
                break;
        }
        if (lensWarning) {
            return false;
        }

        // Only WITHOUT_CHANGE_CAMERA_MODE skips this switch; a failed or cancelled switch ends the
        // action.
        if (liveViewType != StartLiveViewType.WITHOUT_CHANGE_CAMERA_MODE) {
            // change to remote shooting mode
            CaptureSourceOperation changeCameraModeOperation = new CaptureSourceOperation(connection, CaptureSourceOperation.SourceType.HOST);
            result = executor.execute(changeCameraModeOperation);
            switch (result) {
                case SUCCESS:
                    break;
                case FAILED:
                    PtpLog.error(
                        "StartLiveViewAction",
                        String.format("failed command of ChangeCameraMode (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(changeCameraModeOperation.getResponseCode())})
                    );
                    setState(ActionErrorResult.of(changeCameraModeOperation.getResponseCode()));
                    return false;
                default:
                    PtpLog.error(
                        "StartLiveViewAction",
                        "thread error ChangeCameraMode command"
                    );
                    setState(CancelledOutcome.INSTANCE);
                    return false;
            }
        }

        // Runs only when the first check passed because DURING_SHOOTING_COMMAND was the single
        // prohibition. The condition is read again after the mode switch, and now any mapped
        // prohibition, including that one alone, stops the action. The re-read also happens when
        // the switch was skipped.
        if (isDuringShootingOnly) {
            // confirm the condition of LiveView
            if (!checkLiveViewProhibition(connection)) {
                return false;
            }
        }

        // 0x5013: StillCaptureMode
        if (table.supportsOperations(GetStillCaptureMode.getCallOperationCodes()) && table.supportsProperty((short) 20499)) {
            GetStillCaptureMode response = null;

            // check capture mode
            GetStillCaptureMode command2 = new GetStillCaptureMode(connection);
            result = executor.execute(command2);
            switch (result) {
                case SUCCESS:
                    response = command2;
                    break;
                case FAILED:
                    PtpLog.error(
                        "StartLiveViewAction",
                        String.format("failed command of GetDevicePropValue[stillCaptureMode] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command2.getResponseCode())})
                    );
                    setState(ActionErrorResult.of(command2.getResponseCode()));
                    break;
                default:
                    PtpLog.error(
                        "StartLiveViewAction",
                        "thread error GetDevicePropValue[stillCaptureMode] command"
                    );
                    setState(CancelledOutcome.INSTANCE);
                    break;
            }

            // A null response means the read failed or was cancelled, and the matching state is
            // already set.
            if (response == null) {
                return false;
            }

            // Only the two values tested here lead to further steps; any other value leaves the
            // capture mode unchanged. A value of -32750 is overwritten with 1.
            if (response.getValue() == -32750) {
                // set capture mode
				SetStillCaptureMode command3 = new SetStillCaptureMode(connection, (short) 1);
				result = executor.execute(command3);
				switch (result) {
                    case SUCCESS:
                        break;
                    case FAILED:
                        PtpLog.error(
                            "StartLiveViewAction",
                            String.format("failed command of SetDevicePropValue[stillCaptureMode] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command3.getResponseCode())})
                        );
                        setState(ActionErrorResult.of(command3.getResponseCode()));
                        return false;
                    default:
                        PtpLog.error(
                            "StartLiveViewAction",
                            "thread error SetDevicePropValue[stillCaptureMode] command"
                        );
                        setState(CancelledOutcome.INSTANCE);
                        return false;
                }
            } else if (response.getValue() == -32512) {
                // check capture quick mode - read
                GetStillCaptureModeQuick command4 = new GetStillCaptureModeQuick(connection);
                GetStillCaptureModeQuick quickResponse = null;

                result = executor.execute(command4);
                switch (result) {
                    case SUCCESS:
						quickResponse = command4;
                        break;
                    case FAILED:
                        PtpLog.error(
                            "StartLiveViewAction",
                            String.format("failed command of GetDevicePropValue[stillCaptureModeQuick] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command4.getResponseCode())})
                        );
                        setState(ActionErrorResult.of(command4.getResponseCode()));
                        break;
                    default:
                        PtpLog.error(
                            "StartLiveViewAction", 
                            "thread error GetDevicePropValue[stillCaptureModeQuick] command"
                        );
                        setState(CancelledOutcome.INSTANCE);
                        break;
                }

                if (quickResponse == null) {
                    return false;
                }

                // check capture quick mode - write
                if (quickResponse.getValue() == -32750) {
                    SetStillCaptureModeQuick command5 = new SetStillCaptureModeQuick(connection, (short) 1);
					result = executor.execute(command5);
                    switch (result) {
                        case SUCCESS:
                            break;
                        case FAILED:
                            PtpLog.error(
                                "StartLiveViewAction",
                                String.format("failed command of SetDevicePropValue[stillCaptureModeQuick] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command5.getResponseCode())})
                            );
                            setState(ActionErrorResult.of(command5.getResponseCode()));
                            return false;
                        default:
                            PtpLog.error(
								"StartLiveViewAction", 
								"thread error SetDevicePropValue[stillCaptureModeQuick] command"
							);
                            setState(CancelledOutcome.INSTANCE);
                            return false;
                    }
                }
            }
        }

        // Wait before starting LiveView when the model profile asks for it
        if (CameraProfiles.forModel(deviceId).needsDelay()) {
            PtpLog.info("StartLiveViewAction", "sleep 500ms before LiveView start");            
            // An interrupt restores the thread's interrupt flag and ends the action with
            // ThreadErrorResult instead of starting live view early.
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                PtpLog.error("StartLiveViewAction", "failed sleep 500ms", ex);
                Thread.currentThread().interrupt();
                setState(ThreadErrorResult.INSTANCE);
                return false;
            }
        }

        // Conditional branch for unuse StartLiveViewCommand 
        boolean isLiveViewStarted = false;

        // When this block is skipped, isLiveViewStarted stays false, so the controller updated or
        // created below is told live view is not running.
        if (liveViewType != StartLiveViewType.WITHOUT_START_LIVE_VIEW) {
            // check live view status
            BooleanResponseCommand command6 = new BooleanResponseCommand(connection);
			result = executor.execute(command6);

            // A failed or cancelled status read is only logged and does not change the state;
            // isLiveViewStarted stays false and the start command is sent anyway.
            switch (result) {
                case SUCCESS:
                    isLiveViewStarted = command6.getValue();
                    break;
                case FAILED:
                    PtpLog.error(
                        "StartLiveViewAction",
                        String.format("failed command of GetDevicePropValue[LiveViewStatus] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command6.getResponseCode())})
                    );
                    break;
                default:
                    PtpLog.error(
                        "StartLiveViewAction", 
                        "thread error GetDevicePropValue[LiveViewStatus]"
                    );
                    break;
            }

            if (!isLiveViewStarted) {
                // start live view, retrying while the camera answers with 0x2019
                boolean commandResult = false;
                int retryCount = 0;
                // Up to 10 attempts, with a 500 ms sleep before each one after the first, so at
                // most 4.5 s of waiting. The loop exits on success or on any state other than an
                // ActionErrorResult with code 8217. Only that code, the 0x2019 named above, leads
                // to another attempt.
                while (retryCount < 10L) {
                    if (retryCount == 0) {
                        commandResult = startLiveView(connection);
                    } else {
                        try {
                            Thread.sleep(500L);
                            commandResult = startLiveView(connection);
                            PtpLog.error(
								"StartLiveViewAction", 
								"StartLiveView retry count : " + Integer.toString(retryCount)
							);
                        } catch (InterruptedException ex) {
                            // commandResult keeps the false from the previous attempt, and
                            // ThreadErrorResult is not an ActionErrorResult, so the check below
                            // ends the loop.
                            PtpLog.error("StartLiveViewAction", "retry error StartLiveViewCommand", ex);
                            Thread.currentThread().interrupt();
                            setState(ThreadErrorResult.INSTANCE);
                        }
                    }

                    if (commandResult || !(getState() instanceof ActionErrorResult) || ((ActionErrorResult)getState()).code != 8217) {
                        break;
                    }

                    retryCount++;
                }

                // retryCount reaches 10 only when all ten attempts, 0 through 9, failed with 8217.
                // The last error is then replaced by ActionErrorResult with code -4092, and since
                // commandResult is still false the action stops.
                if (retryCount >= 10L) {
                    PtpLog.error(
                        "StartLiveViewAction",
                        String.format("failed retry command of StartLiveView (ResponseCode = 0x%04X) retry count = " + Integer.toString(retryCount), new Object[]{Short.valueOf((short)-4092)})
                    );
                    setState(ActionErrorResult.of((short)-4092));
                }

                if (!commandResult) {
                    return false;
                }
            } else {
                PtpLog.info("StartLiveViewAction", "LiveView Started without StartLiveViewCommand");
            }

            // Reached both when live view was already running and when the start command
            // succeeded, so both cases mark the controller as running.
            isLiveViewStarted = true;
        }

        // add liveview callback
        Iterator iterator = table.getListeners().iterator();
        LiveViewController liveViewController = null;
        boolean concurrent = true;
        while (iterator.hasNext()) {
            ProgressCallback listener = (ProgressCallback)iterator.next();

            if (listener instanceof LiveViewController) {
                ((LiveViewController)listener).setRunning(isLiveViewStarted);
                concurrent = false;
                break;
            }
        }

        if (concurrent) {
            // A new controller gets this action's listeners, is disabled on a Bluetooth
            // connection, and is marked running or not. It is started with onStart() before being
            // added as a session callback.
            liveViewController = new LiveViewController(table, deviceId);
            iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                liveViewController.addListener((LiveViewListener)iterator.next());
            }

            if (table.getConnection() instanceof BluetoothPtpConnection) {
                liveViewController.setEnabled(false);
            }

            liveViewController.setRunning(isLiveViewStarted);
            liveViewController.onStart();
            table.addCallback(liveViewController);
        }

        // Same lookup for a PropertyPoller: one is created, given this action's listeners, started
        // and registered only when the session has none yet.
        Iterator iterator2 = table.getListeners().iterator();
        concurrent = true;
        while (iterator2.hasNext()) {
            ProgressCallback listener = (ProgressCallback)iterator2.next();
            
            if (listener instanceof PropertyPoller) {
                concurrent = false;
                break;
            }
        }
        if (concurrent) {
            PropertyPoller propertyPoller = new PropertyPoller(table);
            iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                propertyPoller.addListener((LiveViewListener)iterator.next());
            }
            propertyPoller.onStart();
            table.addCallback(propertyPoller);
        }

        // Replaces any state left from earlier steps, such as the ProhibitionConditionActionResult
        // kept when only DURING_SHOOTING_COMMAND was reported.
        setState(SuccessStatus.INSTANCE);
        return true;
    }

    /**
     * Sends the start command once through the session executor and returns true only on SUCCESS.
     * On failure it stores an ActionErrorResult with the response code, which the retry loop in
     * execute() checks for 8217; any other result stores CancelledOutcome.
     */
    public final boolean startLiveView(Connection connection){
        CallOperationSupport command = new CallOperationSupport(connection);
        CommandExecutor.ExecutionResult result = this.connection.executor.execute(command);
        switch (result) {
            case SUCCESS:
                return true;
            case FAILED:
				PtpLog.error("StartLiveViewAction", String.format("failed command of StartLiveView (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command.getResponseCode())}));
                setState(ActionErrorResult.of(command.getResponseCode()));
                return false;
            default:
                PtpLog.error("StartLiveViewAction", "thread error StartLiveView command");
                setState(CancelledOutcome.INSTANCE);
                return false;
        }
    }

	/**
	 * Returns true when the condition is zero, or when no set bit maps to a known type. Otherwise
	 * it returns false, with a ProhibitionConditionActionResult, error or cancel state set.
	 */
	public final boolean checkLiveViewProhibition(Connection connection){
        GetLiveViewProhibitionCondition command1 = new GetLiveViewProhibitionCondition(connection);
        CommandExecutor executor = this.connection.executor;
        CommandExecutor.ExecutionResult result = executor.execute(command1);
        switch (result) {
            case SUCCESS:
                if (!command1.isZero()) {
                    PtpLog.error(
						"StartLiveViewAction",
						String.format("LiveViewProhibitionCondition isn't Zero (Condition = 0x%08X)", new Object[]{Integer.valueOf(command1.getValue())})
					);
                    int condition = command1.getValue();
                    // The shared static map is filled from ProhibitionType.values(), keyed by each
                    // type's getBitShift(), only while it is empty, so later calls reuse the same
                    // entries.
                    HashMap typesByBit = ProhibitionConditionActionResult.typesByBit;
                    if (typesByBit.isEmpty()) {
                        for (ProhibitionType type : ProhibitionType.values()) {
                            typesByBit.put(type.getBitShift(), type);
                        }
                    }
                    ProhibitionConditionActionResult outcome = new ProhibitionConditionActionResult();
                    HashSet types = outcome.types;
                    // For example, a condition of 0x80000000 has only bit 31 set. Over Bluetooth
                    // no bit is looked up, types stays empty and the method returns true. Over a
                    // PtpSocketSession bit 31 is looked up and blocks live view if it maps to a
                    // type.
                    if (connection instanceof BluetoothPtpConnection) {
                        // only the lower 31 bits are evaluated over Bluetooth
                        types.clear();
                        for (int bit = 0; bit < 31; bit++) {
                            if ((1 << bit & condition) != 0) {
                                ProhibitionType type = (ProhibitionType) typesByBit.get(bit);
                                if (type != null) {
                                    types.add(type);
                                }
                            }
                        }
                    } else if (connection instanceof PtpSocketSession) {
                        types.clear();
                        for (int bit = 0; bit < 32; bit++) {
                            if ((1 << bit & condition) != 0) {
                                ProhibitionType type = (ProhibitionType) typesByBit.get(bit);
                                if (type != null) {
                                    types.add(type);
                                }
                            }
                        }
                    } else {
                        // Other connection types skip the scan, so the check below sees whatever
                        // the new outcome's set already holds.
                        PtpLog.warn("ProhibitionConditionActionResult", "Invalid connection...");
                    }
                    // A non-empty set is stored as the state and the method returns false. An
                    // empty one, where no set bit maps to a type, is logged and treated as no
                    // prohibition.
                    if (Collections.unmodifiableSet(types).size() > 0) {
                        setState(outcome);
                        return false;
                    }
                    PtpLog.info(
						"StartLiveViewAction",
						"Ignore LiveViewProhibitionCondition 31bit flag."
					);
                }
                break;
            case FAILED:
                PtpLog.error(
					"StartLiveViewAction",
					String.format("failed command of GetDevicePropValue[LiveViewProhibitionCondition] (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command1.getResponseCode())})
				);
                // Unlike the remote-capture check in execute(), every failed response here is an
                // error, 8202 included.
                setState(ActionErrorResult.of(command1.getResponseCode()));
                return false;
            default:
                PtpLog.error(
					"StartLiveViewAction", 
					"thread error GetDevicePropValue[LiveViewProhibitionCondition] command"
				);
                setState(CancelledOutcome.INSTANCE);
                return false;
        }

		return true;
	}
}
