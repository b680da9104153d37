/*
 * Holds one SetActiveDLightingTask, fixed at construction, in a public final field.
 */
package app.backend;

public final class WrappedHolder {
    public final SetActiveDLightingTask wrapped;

    public WrappedHolder(SetActiveDLightingTask task) {
        wrapped = task;
    }
}
