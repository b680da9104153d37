package app.component;

import provider.Provider;

/**
 * Holds the lazy provider of the ComponentKey component.
 */
public final class ComponentProvider {
    public final Provider keyProvider;

    public ComponentProvider(Provider keyProvider) {
        this.keyProvider = keyProvider;
    }
}
