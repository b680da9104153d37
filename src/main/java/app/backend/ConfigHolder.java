/*
 * Holds one SetWbPresetDataNoTask in a final field set at construction.
 */
package app.backend;

public final class ConfigHolder {
    public final SetWbPresetDataNoTask value;

    public ConfigHolder(SetWbPresetDataNoTask setWbPresetDataNoTask) {
        this.value = setWbPresetDataNoTask;
    }
}
