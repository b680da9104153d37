/*
 * Holds one SetExposureIndexTask reference, fixed at construction.
 */
package app.backend;

public final class DelegateHolder {
    public final SetExposureIndexTask delegate;

    public DelegateHolder(final SetExposureIndexTask delegate) {
        this.delegate = delegate;
    }
}
