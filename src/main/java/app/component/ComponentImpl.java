package app.component;

/**
 * A component built from the marker and provider components it depends on.
 */
public final class ComponentImpl {
    public final ComponentMarker marker;
    public final ComponentProvider provider;

    public ComponentImpl(ComponentMarker marker, ComponentProvider provider) {
        this.marker = marker;
        this.provider = provider;
    }
}
