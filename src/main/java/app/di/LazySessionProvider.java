/*
 * Singleton no-argument function that returns the AutoCaptureModeMapping held by its lazy
 * instance, touching SessionModule first on every call.
 */
package app.di;

import functions.NoArgFunction;

import app.builtins.loader.AutoCaptureModeMapping;

public final class LazySessionProvider implements NoArgFunction {
    public static final LazySessionProvider INSTANCE = new LazySessionProvider();

    @Override
    public final Object invoke() {
        // reading the module instance makes sure it is initialized
        SessionModule module = SessionModule.INSTANCE;
        return (AutoCaptureModeMapping) AutoCaptureModeMapping.lazyInstance.getValue();
    }
}
