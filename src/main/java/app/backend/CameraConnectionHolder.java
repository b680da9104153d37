/*
 * Pairs a context holder with an auto-capture mode controller in final fields fixed at
 * construction, plus a class-wide logger created once at load.
 */
package app.backend;

public final class CameraConnectionHolder {
    public static final TagLogger logger;
    public final CameraContextHolder repository;
    public final AutoCaptureModeController service;

    public CameraConnectionHolder(final CameraContextHolder repository, final AutoCaptureModeController service) {
        this.repository = repository;
        this.service = service;
    }

    static {
        logger = new TagLogger(CameraConnectionHolder.class);
    }
}
