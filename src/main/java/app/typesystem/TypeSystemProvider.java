package app.typesystem;

public interface TypeSystemProvider {
    DefaultTypeSystem sharedInstance = createSharedInstance();

    // Touches the holder of the companion before handing out the default instance
    static DefaultTypeSystem createSharedInstance() {
        // Reading holder initializes TypeSystemInstances, and getClass() throws if that field is
        // null.
        TypeSystemInstances.holder.getClass();
        return TypeSystemHolder.defaultProvider;
    }
}
