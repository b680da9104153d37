package app.backend;

/**
 * Holds the WB preset read task that creates it, so the preset notifier reaches its listener.
 */
public final class WbPresetSetCallback {
    public final WbPresetSetAction controller;

    public WbPresetSetCallback(WbPresetSetAction controller) {
        this.controller = controller;
    }
}
