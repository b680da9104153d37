package app.component;

/**
 * A component with no dependencies; the ComponentProvider reaches it lazily.
 */
public final class ComponentKey {
}
