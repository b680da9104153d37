/*
 * Pairs a CameraSettingHandler with an AutoCaptureModeController in final fields set by the
 * constructor, alongside a class-tagged logger.
 */
package app.backend;

public final class CameraServiceConnector {
    public static final TagLogger LOG = new TagLogger(CameraServiceConnector.class);
    public final CameraSettingHandler service;
    public final AutoCaptureModeController listener;

    public CameraServiceConnector(CameraSettingHandler cameraSettingHandler, AutoCaptureModeController autoCaptureModeController) {
        this.service = cameraSettingHandler;
        this.listener = autoCaptureModeController;
    }
}
