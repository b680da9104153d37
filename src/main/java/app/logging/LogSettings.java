package app.logging;

/**
 * Whether the app's error log is switched on, as ErrorLogUtil.log asks it. Nothing in the app
 * switches it on, so it stays off.
 */
public final class LogSettings {
    private static final LogSettings INSTANCE = new LogSettings();

    private boolean enabled;

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
