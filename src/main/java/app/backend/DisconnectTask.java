/*
 * Tears down the current camera session. Under the manager's lock it clears the open flag, sends a
 * disconnect on the session, and drops the controller and the connection type. It then tells every
 * registered connection listener. When there is no controller, it returns before any listener is
 * told.
 */
package app.backend;

import cameraconnection.ConnectionListener;
import app.action.factories.CameraSession;

import java.util.HashSet;

public final class DisconnectTask {
    public final CameraConnectionManager owner;

    public DisconnectTask(CameraConnectionManager cameraConnectionManager) {
        this.owner = cameraConnectionManager;
    }

    public final void run() {
        CameraConnectionManager cameraConnectionManager = this.owner;
        // The null check and the clearing of controller and connectionType happen as one step for
        // any other code that synchronizes on the same manager.
        synchronized (cameraConnectionManager) {
            CameraConnectionManager.logger.getClass();
            CameraSession session = cameraConnectionManager.controller;
            if (session == null) {
                // Camera already disconnected
                return;
            }
            if (cameraConnectionManager.sessionOpen) {
                cameraConnectionManager.sessionOpen = false;
            }
            CameraConnectionManager.sendDisconnect(session);
            cameraConnectionManager.controller = null;
            cameraConnectionManager.connectionType = null;
        }
        // Listeners are told after the manager's lock is released, under the listener set's own
        // monitor, so onDisconnect runs without the manager locked.
        synchronized (cameraConnectionManager.connectionListeners) {
            for (ConnectionListener listener : (HashSet<ConnectionListener>) cameraConnectionManager.connectionListeners) {
                listener.onDisconnect();
            }
        }
    }
}
