package results;

import ptpdata.SettingValue;

/**
 * The outcome of reading the camera's setting block: the block read, or null when the read failed.
 */
public final class SettingValueResult {
    public final SettingValue value;

    public SettingValueResult(SettingValue value) {
        this.value = value;
    }
}
