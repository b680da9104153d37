package app.backend;

/**
 * Pairs an image repository with a setting command service; both are fixed at construction.
 */
public final class CameraConnectionHolder {
    public static final TagLogger logger;
    public final CameraImageRepository repository;
    public final CameraSettingCommand service;

    public CameraConnectionHolder(final CameraImageRepository repository, final CameraSettingCommand service) {
        this.repository = repository;
        this.service = service;
    }

    static {
        logger = new TagLogger(CameraConnectionHolder.class);
    }
}
