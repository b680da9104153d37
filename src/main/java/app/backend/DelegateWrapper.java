/*
 * Holds one GetShutterSpeedTask reference, fixed at construction.
 */
package app.backend;

public final class DelegateWrapper {
    public final GetShutterSpeedTask delegate;

    public DelegateWrapper(final GetShutterSpeedTask delegate) {
        this.delegate = delegate;
    }
}
