/*
 * Forwards get to the Provider in the volatile field, which must be set before the first call.
 */
package app.inject;

import provider.Provider;

public final class DelegatingProvider implements Provider {
    public volatile Provider provider;
    public IndexedView factory;

    @Override
    public Object get() {
        return provider.get();
    }
}
