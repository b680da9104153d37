package app.backend;

final public class CameraDeviceSession implements AutoCaptureErrorCodeMapper {
    /**
     * The log tag is taken from the AutoCaptureErrorCodeMapper interface, not this class.
     */
    public static final TagLogger LOG = new TagLogger(AutoCaptureErrorCodeMapper.class);

    public final CameraConnectionManager service;

    public CameraDeviceSession(CameraConnectionManager service) {
        this.service = service;
    }
}
