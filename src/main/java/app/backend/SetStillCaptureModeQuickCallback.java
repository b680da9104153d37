package app.backend;

/**
 * Holds the quick still-capture-mode read task that creates it, so the mode listener reaches the
 * task's channel.
 */
public final class SetStillCaptureModeQuickCallback {
    public final SetStillCaptureModeQuickAction task;

    public SetStillCaptureModeQuickCallback(SetStillCaptureModeQuickAction task) {
        this.task = task;
    }
}
