/*
 * Keeps one AppComponent in a final field, set once at construction.
 */
package app.di2;

/**
 * Container for the AppComponent.
 */
public final class ComponentHolder {
    public final AppComponent component;

    public ComponentHolder(AppComponent component) {
        this.component = component;
    }
}
