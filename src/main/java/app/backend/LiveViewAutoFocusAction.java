/*
 * Starts camera auto-focus during live view over PTP and checks beforehand whether the connected
 * camera can do it. checkAutoFocusAvailable runs four checks in order and reports the first
 * failure to the callback; driveAutoFocus looks up the AF_DRIVE action, starts an AfDriveThread on
 * its PTP connection and routes results through an AutoFocusListener. The keys of errorCodeMap are
 * Short, so a lookup with an int or Integer code finds nothing.
 */
package app.backend;

import results.CommunicationFailedResult;
import results.ThreadErrorResult;
import app.liveview.actions.AfDriveCancelAction;
import app.liveview.actions.AfDriveThread;
import app.camera.callback.LiveViewAutoFocusCallback;
import app.ptp.action.ActionStateHolder;
import app.action.factories.ActionRegistry;
import camera.ptpclient.Connection;
import camera.ptpclient.NoArgCommandF;
import camera.ptpclient.NoDataOperation;
import camera.ptpclient.PtpLog;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewAutoFocusRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LiveViewAutoFocusAction {
    public static final TagLogger LOG = new TagLogger(LiveViewAutoFocusAction.class);
    // PTP response codes from the camera mapped to auto-focus errors
    public static final HashMap errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(Short.valueOf((short) -24565), LiveViewAutoFocusRepository.ErrorCode.NOT_STARTED_LIVE_VIEW), MapUtils.newEntry(Short.valueOf((short) 8217), LiveViewAutoFocusRepository.ErrorCode.DEVICE_BUSY)}));
    /**
     * connection supplies the ActionRegistry checked before driving focus, and cameraSession tells
     * whether live view has been set up.
     */
    public final CameraConnectionManager connection;
    public final LiveViewSettingsSync cameraSession;
    public final Object lock = new Object();

    public final void driveAutoFocus(ActionRegistry registry, LiveViewAutoFocusCallback callback) {
        // A missing AF_DRIVE action gives UNSUPPORTED_ACTION; a registered action must be an
        // AfDriveCancelAction or the cast below throws ClassCastException.
        ActionStateHolder cameraAction = registry.getAction(Actions.AF_DRIVE);
        if (cameraAction == null) {
            callback.onError(LiveViewAutoFocusRepository.ErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        AutoFocusListener listener = new AutoFocusListener(this, callback);
        synchronized (lock) {
            AfDriveCancelAction afDriveAction = (AfDriveCancelAction) cameraAction;
        }
        AfDriveCancelAction afDriveAction = (AfDriveCancelAction) cameraAction;
        PtpLog.debug("AfDriveAction", "call action");
        // A missing PTP connection is not reported through callback.onError directly: the result
        // is set to UNINITIALIZED and the listener is told the action was interrupted.
        Connection ptpConnection = afDriveAction.connection.getConnection();
        if (ptpConnection == null) {
            PtpLog.error("AfDriveAction", "uninitialized connection error");
            afDriveAction.setResult(CommunicationFailedResult.UNINITIALIZED);
            listener.onInterrupted(afDriveAction);
            return;
        }
        // startThread returning false means a thread is already running for this action; the
        // result becomes ALREADY_STARTED and the listener is again notified as interrupted.
        if (!afDriveAction.startThread(new AfDriveThread(afDriveAction, afDriveAction, ptpConnection, listener))) {
            PtpLog.error("AfDriveAction", "command thread has been started");
            afDriveAction.setResult(ThreadErrorResult.ALREADY_STARTED);
            listener.onInterrupted(afDriveAction);
        }
    }

    public final boolean checkAutoFocusAvailable(LiveViewAutoFocusCallback callback) {
        // Checks stop at the first failure, each sending exactly one error to the callback: live
        // view not started, no controller, required PTP operation codes unsupported, then no
        // AF_DRIVE action.
        if (!cameraSession.initialized) {
            TagLogger log = LOG;
            LiveViewAutoFocusRepository.ErrorCode errorCode = LiveViewAutoFocusRepository.ErrorCode.NOT_STARTED_LIVE_VIEW;
            errorCode.name();
            log.getClass();
            callback.onError(errorCode);
            return false;
        }
        ActionRegistry registry = connection.controller;
        if (registry == null) {
            callback.onError(LiveViewAutoFocusRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return false;
        }
        // The camera must support every operation code of both command types together, not just
        // one of the two sets.
        Set set = new HashSet<>();
        set.addAll(NoArgCommandF.getCallOperationCodes());
        set.addAll(NoDataOperation.getCallOperationCodes());
        if (!registry.supportsOperations(set)) {
            LOG.getClass();
            callback.onError(LiveViewAutoFocusRepository.ErrorCode.UNSUPPORTED_ACTION);
            return false;
        }
        if (registry.getAction(Actions.AF_DRIVE) == null) {
            LOG.getClass();
            callback.onError(LiveViewAutoFocusRepository.ErrorCode.UNSUPPORTED_ACTION);
            return false;
        }
        return true;
    }

    public LiveViewAutoFocusAction(CameraConnectionManager connection, LiveViewSettingsSync cameraSession) {
        this.connection = connection;
        this.cameraSession = cameraSession;
    }
}
