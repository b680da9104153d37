package ptpdata;

/**
 * A saved block of camera settings: its name and the setting data the camera stores (what
 * GetCameraSettingAction reads and SetCameraSettingAction writes back).
 */
public class SettingValue {
    public final String name;
    public final byte[] value;

    public SettingValue(String name, byte[] value) {
        this.name = name;
        this.value = value;
    }
}
