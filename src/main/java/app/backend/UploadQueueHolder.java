package app.backend;

/**
 * Stores the given SetWbAutoTypeTask, passed in as context, as uploadQueue.
 */
public final class UploadQueueHolder {
    public final SetWbAutoTypeTask uploadQueue;

    public UploadQueueHolder(SetWbAutoTypeTask context) { this.uploadQueue = context; }
}
