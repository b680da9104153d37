package helper;

import app.backend.ImageDetailCaches;

/**
 * The image-detail store helper that LazyHelperHolder creates once per holder: the
 * ImageDetailCaches.Cache that SmartDeviceImageDetailReader reads from the holder's helper field
 * and locks around its open, find, read and close.
 */
public final class Helper extends ImageDetailCaches.Cache {
    public Helper() {
    }
}
