/*
 * Keeps the CameraConnectionManager given at construction; one Logger2, named for this class, is
 * shared by every instance.
 */
package app.backend;

public final class AutoCaptureModeHolder implements AutoCaptureErrorCodeMapper {

    public static final Logger2 log = new Logger2(AutoCaptureModeHolder.class);

    public final CameraConnectionManager repository;

    public AutoCaptureModeHolder(CameraConnectionManager repository) {
        this.repository = repository;
    }
}
