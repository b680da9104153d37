/*
 * Starts a camera capture over a PTP connection and reports any failure that happens before the
 * capture thread starts. capture checks that live view is initialized and that an action registry
 * exists, reads the shooting count to set burstCount, then prepares the registry's CaptureAction.
 * When the camera supports the checked operations and property, capture reads that device property
 * and refuses to shoot if it returns -1. A nonzero response code is sent as a ConnectionRequest,
 * and then a CaptureInitiateThread is started. Early failures call the error handler directly;
 * later ones set the action's state and go through RemoteShootingCallback.onInterrupted.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.RemoteShootingRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import app.liveview.actions.CaptureAction;

import app.action.factories.ActionRegistry;
import app.liveview.actions.CaptureInitiateThread;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ReadIntCommand;
import camera.ptpclient.ConnectionRequest;
import camera.ptpclient.ShortCommandBase;
import camera.ptpclient.TransactionBase;
import results.ActionErrorWithCode;
import results.ActionTimeoutError;
import results.CancelledOutcome;
import results.InvalidParamStatus;
import results.ThreadErrorResult;
import camera.actions.GetShootingCountAction;

import java.util.Locale;

public final class BurstCaptureController {

    public static final TagLogger log = new TagLogger(BurstCaptureController.class);

    /**
     * Frames expected from the current capture. capture resets it to 0 on entry and sets it from
     * the shooting count before it looks up the capture action.
     */
    public int burstCount = 0;

    /**
     * Its controller field supplies the ActionRegistry. When controller is null, capture reports
     * FAILED_COMMUNICATION_TO_CAMERA.
     */
    public final CameraConnectionManager host;

    /**
     * Its initialized flag gates capture: when it is false, the handler gets NOT_STARTED_LIVE_VIEW
     * and nothing else runs.
     */
    public final LiveViewSettingsSync liveViewState;

    public BurstCaptureController(
            CameraConnectionManager connectionManager, LiveViewSettingsSync liveViewState) {
        host = connectionManager;
        this.liveViewState = liveViewState;
    }

    /**
     * responseCode is cut to a short. When the result is nonzero it is sent with
     * ConnectionRequest (what SetBurstNumberAction sends) before capture; zero skips that step.
     */
    public final void capture(int responseCode, final RemoteShootingErrorHandler errorHandler) {
        ActionRegistry actionRegistry;
        if (!liveViewState.initialized) {
            errorHandler.onRemoteShootingError(
                    RemoteShootingRepository.RemoteShootingErrorCode.NOT_STARTED_LIVE_VIEW);
            return;
        }
        // The registry is read once inside the test and reused for every action lookup below.
        if ((actionRegistry = host.controller) == null) {
            errorHandler.onRemoteShootingError(
                    RemoteShootingRepository.RemoteShootingErrorCode
                            .FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        // Reset before any camera query, so an exit caused by a null or failed shooting-count
        // action leaves burstCount at 0 rather than at the previous capture's value.
        burstCount = 0;
        GetShootingCountAction shootingCountAction =
                (GetShootingCountAction) actionRegistry.getAction(Actions.GET_SHOOTING_COUNT);
        if (shootingCountAction == null) {
            errorHandler.onRemoteShootingError(
                    RemoteShootingRepository.RemoteShootingErrorCode
                            .FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        // runAction fills burstNumber and continuousShootingCount. A false return means neither
        // value can be used, so capture stops here.
        if (!shootingCountAction.runAction()) {
            errorHandler.onRemoteShootingError(
                    RemoteShootingRepository.RemoteShootingErrorCode
                            .FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        PtpLog.log("GetShootingCountAction", String.format(Locale.getDefault(),
                "ShootingCount:  BurstNumber:%d , ContinuousShootingCount:%d",
                shootingCountAction.burstNumber,
                shootingCountAction.continuousShootingCount));
        int burstNumber = shootingCountAction.burstNumber;
        // When both counts are zero, one frame is assumed; otherwise the smaller count is used.
        // Examples: burstNumber 5 and continuousShootingCount 3 give 3, 0 and 0 give 1, and 0 and
        // 4 give 0.
        burstCount = burstNumber == 0 && shootingCountAction.continuousShootingCount == 0
                ? 1
                : Math.min(burstNumber, shootingCountAction.continuousShootingCount);
        final CaptureAction captureAction = (CaptureAction) actionRegistry.getAction(Actions.CAPTURE);
        // A null CAPTURE action is reported the same way as a failed shooting-count read, but
        // burstCount keeps the value just computed.
        if (captureAction == null) {
            errorHandler.onRemoteShootingError(
                    RemoteShootingRepository.RemoteShootingErrorCode
                            .FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        CaptureAction.CaptureSort captureSort = CaptureAction.CaptureSort.CAPTURE;
        // captureSort and responseCode are each written while holding the action's monitor,
        // because this CaptureAction instance comes from the shared registry.
        synchronized (captureAction) {
            captureAction.captureSort = captureSort;
        }
        // The cast keeps only the low 16 bits. For example, 0x10005 becomes 5, and 0x10000 becomes
        // 0, which later skips the ConnectionRequest step.
        short shortResponseCode = (short) responseCode;
        synchronized (captureAction) {
            captureAction.responseCode = shortResponseCode;
        }
        // From here on, every failure sets the action's state first and then calls onInterrupted
        // on this callback instead of the error handler.
        final RemoteShootingCallback callback = new RemoteShootingCallback(this, errorHandler);
        PtpLog.debug("CaptureAction", "call action");
        final Connection connection = captureAction.connection.getConnection();
        // A null connection is reported as ActionTimeoutError through the callback.
        if (connection == null) {
            PtpLog.log("CaptureAction", "uninitialized connection error");
            captureAction.setState(ActionTimeoutError.INSTANCE);
            callback.onInterrupted(captureAction);
            return;
        }
        // The property read runs only when the camera supports both the call operation codes and
        // this single property code; otherwise the check is skipped and capture goes on.
        if (captureAction.connection.supportsOperations(
                ShortCommandBase.getCallOperationCodes())
                && captureAction.connection.supportsProperties(java.util.Collections.singleton((short) 20493))) {
            ReadIntCommand getDevicePropValueCommand = new ReadIntCommand(connection);
            switch (captureAction.connection.commandExecutor.execute(getDevicePropValueCommand)) {
                case SUCCESS: {
                    // Only a value of -1 aborts, with INVALID_PARAM. A FAILED or any other
                    // executor result is just logged, and capture continues as if the check had
                    // passed.
                    if (getDevicePropValueCommand.getValue() == -1) {
                        PtpLog.log("CaptureAction",
                                "shutter speed is BULB");
                        captureAction.setState(InvalidParamStatus.INVALID_PARAM);
                        callback.onInterrupted(captureAction);
                        return;
                    }
                    break;
                }
                case FAILED: {
                    PtpLog.log("CaptureAction", String.format(
                            "failed command of GetDevicePropValue[ExposureTime] (ResponseCode = "
                                    + "0x%04X)",
                            getDevicePropValueCommand.getResponseCode()));
                    break;
                }
                default: {
                    PtpLog.log("CaptureAction",
                            "thread error GetDevicePropValue[ExposureTime] command");
                    break;
                }
            }
        }
        // The code is read back from the action, so the value sent is whatever the action holds at
        // this point.
        final short localResponseCode = captureAction.responseCode;
        if (localResponseCode != 0) {
            TransactionBase setDevicePropValueCommand = new ConnectionRequest(
                    connection, localResponseCode);
            // SUCCESS goes on to the thread start. FAILED sets an ActionErrorWithCode built from
            // the camera's response code, and any other result sets CancelledOutcome; both of
            // these end the capture through the callback.
            switch (captureAction.connection.commandExecutor.execute(setDevicePropValueCommand)) {
                case SUCCESS: {
                    break;
                }
                case FAILED: {
                    setDevicePropValueCommand.getResponseCode();
                    synchronized (captureAction) {
                    }
                    PtpLog.log("CaptureAction", String.format(
                            "failed command of SetDevicePropValue[BurstNumber] (ResponseCode ="
                                    + " 0x%04X)", setDevicePropValueCommand.getResponseCode()));
                    captureAction.setState(ActionErrorWithCode.of(
                            setDevicePropValueCommand.getResponseCode()));
                    PtpLog.log("CaptureAction",
                            "BurstNumber is NG.");
                    callback.onInterrupted(captureAction);
                    return;
                }
                default: {
                    PtpLog.log("CaptureAction",
                            "thread error SetDevicePropValue[BurstNumber] command");
                    captureAction.setState(CancelledOutcome.INSTANCE);
                    PtpLog.log("CaptureAction",
                            "BurstNumber is NG.");
                    callback.onInterrupted(captureAction);
                    return;
                }
            }
        }
        // A false return sets THREAD_ERROR and interrupts the callback. On true, capture returns,
        // and any further result comes from the CaptureInitiateThread, which was given the same
        // action, connection and callback.
        if (!captureAction.startThread(new CaptureInitiateThread(
                captureAction, captureAction, connection, callback))) {
            PtpLog.log("CaptureAction", "command thread has been started");
            captureAction.setState(ThreadErrorResult.THREAD_ERROR);
            callback.onInterrupted(captureAction);
        }
    }
}
