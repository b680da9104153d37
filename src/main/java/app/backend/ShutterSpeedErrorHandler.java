/*
 * Keeps the WbFluorescentTypeGetter passed in as its owner and defines no behaviour.
 */
package app.backend;

public final class ShutterSpeedErrorHandler {
    public final WbFluorescentTypeGetter owner;

    public ShutterSpeedErrorHandler(WbFluorescentTypeGetter wbFluorescentTypeGetter) {
        this.owner = wbFluorescentTypeGetter;
    }
}
