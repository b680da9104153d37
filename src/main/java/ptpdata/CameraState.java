package ptpdata;

/**
 * The camera-side part of the auto capture settings (CaptureSettings.sensorConfig); the settings
 * carry it unchanged.
 */
public final class CameraState {
}
