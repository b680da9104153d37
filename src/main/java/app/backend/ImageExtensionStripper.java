package app.backend;

public final class ImageExtensionStripper {
    public static final TagLogger LOGGER = new TagLogger(CameraImageReceiveTask.class);

    /**
     * Returns the name without its ".JPG" or ".NEF" suffix, or unchanged without one. The suffix
     * checks are case-sensitive, so ".jpg" matches neither branch. A ".JPG" match returns before
     * the ".NEF" check.
     */
    public final String stripImageExtension(String objectInfoFileName) {
        if (objectInfoFileName.endsWith(".JPG")) {
            return objectInfoFileName.replace(".JPG", "");
        }
        if (objectInfoFileName.endsWith(".NEF")) {
            return objectInfoFileName.replace(".NEF", "");
        }
        return objectInfoFileName;
    }
}
