/*
 * Polls a camera session on each tick of PeriodicTask. It picks an event request that the device
 * supports, runs it through the session's commandExecutor, and hands each returned event to the
 * session's onReceive. A missing connection, or no supported request, ends the task through
 * onFinish. Failed runs and other results yield no events for that tick, and polling is skipped
 * while the session's stopped flag is set.
 */
package camera.ptpclient;

import java.util.ArrayList;
import java.util.Collection;

public abstract class EventPoller extends PeriodicTask {
    private static final String TAG = "l1";
    private final app.action.factories.CameraSession connection;

    public EventPoller(app.action.factories.CameraSession connection, long delay, long interval) {
        super(delay, interval);
        this.connection = connection;
    }

    /**
     * ObjectInfoListRequestB is tried first, so it is used when the device supports both requests.
     * A null result means neither set of operation codes is supported.
     */
    private ObjectInfoListRequest selectEventCommand(Connection conn) {
        if (connection.supportsOperations(ObjectInfoListRequestB.getCallOperationCodes())) {
            return new ObjectInfoListRequestB(conn);
        }
        if (connection.supportsOperations(ObjectInfoListRequest.getCallOperationCodes())) {
            return new ObjectInfoListRequest(conn);
        }
        return null;
    }

    private Collection<PtpEvent> fetchEvents() {
        Connection conn = connection.getConnection();
        // With no connection, the poller stops itself through onFinish and returns an empty list,
        // so onTick delivers nothing.
        if (conn == null) {
            PtpLog.error(TAG, "uninitialized connection error");
            onFinish();
            return new ArrayList<>();
        }
        ObjectInfoListRequest request = selectEventCommand(conn);
        if (request == null) {
            PtpLog.error(TAG, "Device don't support GetEvent Command.");
            onFinish();
            return new ArrayList<>();
        }
        switch (connection.commandExecutor.execute(request)) {
            case SUCCESS:
                // The infos are copied into a new list before being returned to onTick.
                return new ArrayList<PtpEvent>(request.getObjectInfos());
            case FAILED:
                PtpLog.error(TAG, String.format("failed command of GetEvent (ResponseCode = 0x%04X)", Short.valueOf(request.getResponseCode())));
                // For response codes -4095 and -4094 on a socket session, the data socket is
                // paused, but the poller itself keeps running.
                if (request.getResponseCode() == -4095 || request.getResponseCode() == -4094) {
                    if (conn instanceof PtpSocketSession) {
                        ((PtpSocketSession) conn).pauseDataSocket();
                    } else {
                        boolean isUsb = conn instanceof UsbPtpDevice;
                    }
                }
                return new ArrayList<>();
            // Any other execution result is logged and yields no events.
            default:
                PtpLog.error(TAG, "thread error GetEvent command");
                return new ArrayList<>();
        }
    }

    @Override
    public void onTick() {
        if (!connection.stopped) {
            // Events are delivered one by one, in the order the request returned them.
            for (PtpEvent event : fetchEvents()) {
                connection.onReceive(event);
            }
        }
    }
}
