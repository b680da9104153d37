package app.component;

/**
 * The registry component that the detector components are built with; it has no members of its
 * own.
 */
public final class ComponentRegistry {
}
