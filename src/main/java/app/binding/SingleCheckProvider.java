package app.binding;

import javax.inject.Provider;

/**
 * Caching provider of the DI graph: the first get() asks provider and keeps its result; later gets
 * return the kept instance. Until then instance holds UNINITIALIZED.
 */
public final class SingleCheckProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = UNINITIALIZED;
    public volatile Provider provider;

    @Override
    public Object get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            Provider source = provider;
            if (source == null) {
                return instance;
            }
            local = source.get();
            instance = local;
            provider = null;
        }
        return local;
    }
}
