package app.backend;

/**
 * A {@link Tag} implementation used to wrap a {@link StoreProvider}.
 */
public final class DelegatingWrapper implements Tag {

    /**
     * Inner data provider.
     */
    public final StoreProvider inner;

    /**
     * Simple constructor.
     *
     * @param inner The internal data provider.
     */
    public DelegatingWrapper(StoreProvider inner) {
        // Keeps the provider as given; it is never replaced after construction.
        this.inner = inner;
    }
}
