package app.backend;

public final class ImageExtensionStripper {
    public static final TagLogger LOGGER = new TagLogger(CameraImageReceiveTask.class);

    /**
     * The suffix checks are case-sensitive, so ".jpg" matches neither branch. A ".JPG" match
     * returns before the ".NEF" check.
     */
    public final void stripImageExtension(String objectInfoFileName) {
        if (objectInfoFileName.endsWith(".JPG")) {
            objectInfoFileName.replace(".JPG", "");
            objectInfoFileName.replace(".JPG", "");
            return;
        }
        if (objectInfoFileName.endsWith(".NEF")) {
            objectInfoFileName.replace(".NEF", "");
            objectInfoFileName.replace(".NEF", "");
        }
    }
}
