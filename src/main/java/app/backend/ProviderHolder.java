/*
 * Holds one still-capture mode quick task, set at construction, as its delegate.
 */
package app.backend;

public final class ProviderHolder {

    public final StillCaptureModeQuickTask delegate;

    public ProviderHolder(StillCaptureModeQuickTask provider) {
        this.delegate = provider;
    }
}
