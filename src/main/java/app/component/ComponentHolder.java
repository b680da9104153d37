/*
 * Mutable holder for the shared TaggedDelegate that ComponentFactory attaches.
 */
package app.component;

public final class ComponentHolder {
    public TaggedDelegate component;
}
