package app.inject;

/**
 * Builds one component from the dependencies in the container.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
