/*
 * Holds one SetStillCaptureModeQuickAction reference, fixed at construction.
 */
package app.backend;

public final class QuickActionHolder {
    public final SetStillCaptureModeQuickAction action;

    public QuickActionHolder(SetStillCaptureModeQuickAction action) {
        this.action = action;
    }
}
