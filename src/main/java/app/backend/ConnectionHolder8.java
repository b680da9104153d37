/*
 * Pairs a ConnectionHolder7 session handler with an AutoCaptureModeController stored as eventSink,
 * plus a class-wide Logger2; it has no behaviour of its own.
 */
package app.backend;

public final class ConnectionHolder8 {
    public static final Logger2 LOGGER;
    public final AutoCaptureModeController eventSink;
    public final ConnectionHolder7 sessionHandler;

    static {
        LOGGER = new Logger2(ConnectionHolder8.class);
    }

    public ConnectionHolder8(ConnectionHolder7 connectionHolder7, AutoCaptureModeController autoCaptureModeController) {
        this.sessionHandler = connectionHolder7;
        this.eventSink = autoCaptureModeController;
    }
}
