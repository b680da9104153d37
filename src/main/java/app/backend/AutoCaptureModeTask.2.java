package app.backend;

/**
 * Keeps the connection manager it is given. It has no logic of its own.
 */
public final class AutoCaptureModeTask implements AutoCaptureErrorCodeMapper {

    public static final Logger2 log = new Logger2(AutoCaptureModeTask.class);

    public final CameraConnectionManager repository;

    public AutoCaptureModeTask(CameraConnectionManager repository) {
        this.repository = repository;
    }
}
