/*
 * Holds one CameraImageDetailStore in a final field; it has no other behaviour.
 */
package app.backend;

public final class ImageStoreHolder {
    public final CameraImageDetailStore imageStore;

    public ImageStoreHolder(CameraImageDetailStore imageStore) { this.imageStore = imageStore; }
}
