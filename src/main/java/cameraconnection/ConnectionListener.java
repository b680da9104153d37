package cameraconnection;

/**
 * Told by app.backend.CameraConnectionManager when a camera session is published (connect) and
 * when it is dropped (disconnect).
 */
public interface ConnectionListener {
    void onConnect();

    void onDisconnect();
}
