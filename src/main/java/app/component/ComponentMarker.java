package app.component;

/**
 * A component that ComponentImpl depends on; it has no members of its own.
 */
public final class ComponentMarker {
}
