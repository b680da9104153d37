package camera.ptpclient;

/**
 * Receives what a connection reads, and its disconnect and timeout.
 */
public interface PtpListener {
    void onReceive(PtpEvent event);

    void onDisconnect();

    void onTimeout();
}
