/*
 * Passes heartbeat events to the connection held by a ConnectionHolder3. Each response is
 * forwarded as is, a PAUSED or RESUMED status calls onPaused or onResumed, and any other status is
 * ignored.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.OperationalStatus;

public final class HeartBeatListener implements LanvoToC2cApiInterface.IStartHeartBeatListener {
    public final ConnectionHolder3 listener;

    public HeartBeatListener(ConnectionHolder3 listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse() {
        this.listener.connection.onResponse();
    }

    @Override
    public final void onStatusChanged(OperationalStatus status) {
        switch (status) {
            case PAUSED:
                this.listener.connection.onPaused();
                return;
            case RESUMED:
                this.listener.connection.onResumed();
                return;
            default:
                return;
        }
    }
}
