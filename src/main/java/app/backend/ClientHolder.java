/*
 * Pairs an AutoCaptureSettingFetcher with an AutoCaptureModeController in two final fields set
 * once by the constructor; it has no behaviour of its own.
 */
package app.backend;

public final class ClientHolder {
    public static final TagLogger LOG = new TagLogger(ClientHolder.class);
    public final AutoCaptureSettingFetcher client;
    public final AutoCaptureModeController service;

    public ClientHolder(AutoCaptureSettingFetcher autoCaptureSettingFetcher, AutoCaptureModeController autoCaptureModeController) {
        this.client = autoCaptureSettingFetcher;
        this.service = autoCaptureModeController;
    }
}
