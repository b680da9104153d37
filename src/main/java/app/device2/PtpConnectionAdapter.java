/*
 * Reports PTP disconnects to the download manager's event sink as PTP_DISCONNECT events; connects
 * are only logged.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode;

import cameraconnection.ConnectionListener;

public final class PtpConnectionAdapter implements ConnectionListener {
    public final ImageDownloadManager connection;

    public PtpConnectionAdapter(ImageDownloadManager manager) {
        this.connection = manager;
    }

    @Override
    public final void onConnect() {
        ImageDownloadManager.LOG.getClass();
    }

    @Override
    public final void onDisconnect() {
        ImageDownloadManager.LOG.getClass();
        ImageDownloadManager parent = this.connection;
        // An initialized manager gets event number 4 and has its flag cleared, so a second
        // disconnect in a row goes out as number 0.
        if (parent.initialized) {
            parent.eventSink.onEvent(4, new ImageEvent(EventCode.PTP_DISCONNECT));
            parent.initialized = false;
        } else {
            parent.eventSink.onEvent(0, new ImageEvent(EventCode.PTP_DISCONNECT));
        }
    }
}
