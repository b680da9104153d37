/*
 * Wraps one SilentModeGetAction, fixed at construction, in a final field.
 */
package app.backend;

public final class DelegateHolder2 {
    public final SilentModeGetAction delegate;

    public DelegateHolder2(SilentModeGetAction delegate) {
        this.delegate = delegate;
    }
}
