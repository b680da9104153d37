/*
 * Wraps a Provider so that its first successful result is cached and returned on every later call.
 */
package app.inject;

import provider.Provider;

public final class LazyProvider implements Provider {
    /**
     * A sentinel object, not null, marks the empty state, so a provider that returns null still
     * has that null cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile Provider provider;

    public LazyProvider(Provider creationHandler) {
        this.provider = creationHandler;
    }

    // Double-checked lazy initialisation; the delegate is released once the value is cached.
    @Override
    public Object get() {
        Object result = this.instance;
        Object obj = UNINITIALIZED;
        if (result == obj) {
            synchronized (this) {
                result = this.instance;
                if (result == obj) {
                    result = this.provider.get();
                    this.instance = result;
                    // If provider.get throws, execution never reaches this line, so the next call
                    // tries again with the same provider.
                    this.provider = null;
                }
            }
        }
        return result;
    }
}
