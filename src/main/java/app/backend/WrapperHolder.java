/*
 * Holds one WideAreaAfcSetTask, fixed at construction, and has no behavior of its own.
 */
package app.backend;

public final class WrapperHolder {
    public final WideAreaAfcSetTask delegate;

    public WrapperHolder(WideAreaAfcSetTask delegate) {
        this.delegate = delegate;
    }
}
