package app.device2;

import java.util.concurrent.Future;

/**
 * A thumbnail request queued on the camera: its future and the image it asks for, so that a screen
 * that no longer shows the image can cancel it.
 */
public final class PendingThumbnailRequest {
    public final Future<?> future;
    public final int imageId;

    public PendingThumbnailRequest(Future<?> future, int imageId) {
        this.future = future;
        this.imageId = imageId;
    }
}
