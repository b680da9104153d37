package app.backend;

/**
 * Only stores the uploader, payload callback and stream request for this LanvoToUploadStream.
 */
public final class CameraCommandTask extends LanvoToUploadStream {
    public final LanvoToUploader context;
    public final TimestampedPayload callback;
    public final UploadRequests.StreamRequest request;

    public CameraCommandTask(LanvoToUploader context, TimestampedPayload callback, UploadRequests.StreamRequest request) {
        this.context = context;
        this.callback = callback;
        this.request = request;
    }
}
