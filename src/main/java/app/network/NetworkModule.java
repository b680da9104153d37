package app.network;

/**
 * The application's dependency module instance that NorvabexApplication hands to ProviderModule. It
 * holds no state that any provider reads; kind is the value it was created with.
 */
public final class NetworkModule {
    public final int kind;

    public NetworkModule(int kind) {
        this.kind = kind;
    }
}
