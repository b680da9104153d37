package app.inject;

import java.util.Set;

import provider.Provider;

/**
 * What a component factory reads its dependencies from: one instance, a lazy provider of one, or
 * every instance registered for a type.
 */
public interface ComponentContainer {
    Object get(Class type);

    Provider getProvider(Class type);

    Set setOf(Class type);
}
