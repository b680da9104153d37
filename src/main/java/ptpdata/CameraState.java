package ptpdata;

/**
 * The camera-side part of the auto capture settings (CaptureSettings.sensorConfig): the capture
 * area grid's bits as BitMatrix packs them (null when none were read); the settings carry it
 * unchanged.
 */
public final class CameraState {
    public final byte[] captureArea;

    public CameraState() {
        this(null);
    }

    public CameraState(byte[] captureArea) {
        this.captureArea = captureArea;
    }
}
