package provider;

/**
 * A component handed out lazily by a component container: get() returns the instance.
 */
public interface Provider {
    Object get();
}
