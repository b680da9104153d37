/*
 * Holds one StillCaptureModeSetAction reference, set once at construction and never replaced.
 */
package app.backend;

public final class ControllerHolder {
    public final StillCaptureModeSetAction controller;

    public ControllerHolder(final StillCaptureModeSetAction controller) {
        this.controller = controller;
    }
}
