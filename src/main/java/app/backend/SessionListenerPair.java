/*
 * Pairs a focus-near logger, stored as session, with an auto-capture mode controller, stored as
 * listener; both are final and are set only in the constructor.
 */
package app.backend;

public final class SessionListenerPair {

    public final FocusNearLogger session;

    public final AutoCaptureModeController listener;

    public SessionListenerPair(FocusNearLogger focusNearLogger, AutoCaptureModeController autoCaptureModeController) {
        this.session = focusNearLogger;
        this.listener = autoCaptureModeController;
    }

    public static final Logger2 logger = new Logger2(SessionListenerPair.class);
}
