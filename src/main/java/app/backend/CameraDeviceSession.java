package app.backend;

final public class CameraDeviceSession implements DeviceSession {
    /**
     * The log tag is taken from the DeviceSession interface, not this class.
     */
    public static final TagLogger LOG = new TagLogger(DeviceSession.class);

    public final CameraConnectionManager service;

    public CameraDeviceSession(CameraConnectionManager service) {
        this.service = service;
    }
}
