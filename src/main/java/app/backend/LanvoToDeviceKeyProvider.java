package app.backend;

/**
 * Holds the key of the device that this app pairs with the cloud; null when there is none.
 */
public final class LanvoToDeviceKeyProvider {
    public final String deviceKey;

    public LanvoToDeviceKeyProvider(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String readDeviceKey() {
        return deviceKey;
    }
}
