/*
 * Holds one StillFocusModeLogger, set once in the constructor and read through the final session
 * field.
 */
package app.backend;

public final class SessionHolder2 {
    public final StillFocusModeLogger session;

    public SessionHolder2(StillFocusModeLogger stillFocusModeLogger) {
        this.session = stillFocusModeLogger;
    }
}
