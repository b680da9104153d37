package app.backend;

import app.action.factories.CameraSession;
import camera.ptpclient.ProbeTask;

/**
 * What a keep-alive task runs (KeepAliveTask calls target): one probe over the connection
 * manager's current camera session, as the Wi-Fi session's probe timer sends; nothing without a
 * session.
 */
public final class KeepAliveDriver {

    public final Runnable target;

    public KeepAliveDriver(CameraConnectionManager manager) {
        this.target = () -> {
            CameraSession session = manager.controller;
            if (session != null) {
                new ProbeTask(session).onTick();
            }
        };
    }
}
