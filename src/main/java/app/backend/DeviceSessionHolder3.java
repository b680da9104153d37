/*
 * Holds the camera connection manager given at construction in a final field, with one
 * class-tagged logger shared by every instance.
 */
package app.backend;

public final class DeviceSessionHolder3 implements AutoCaptureErrorCodeMapper {
    public static final TagLogger logger = new TagLogger(DeviceSessionHolder3.class);

    public final CameraConnectionManager context;

    public DeviceSessionHolder3(CameraConnectionManager context) {
        this.context = context;
    }
}
