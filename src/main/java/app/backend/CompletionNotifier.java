package app.backend;

/**
 * Counts each image a camera transfer completes in the camera statistics (ImageTransferCount).
 */
public final class CompletionNotifier {
    public final StorageHolder storage;

    public CompletionNotifier(StorageHolder storage) {
        this.storage = storage;
    }

    public final void notifyCompletion() {
        CameraStatisticsStore store = this.storage.fileStorage;
        synchronized (store) {
            store.setImageTransferCount(store.preferences.getLong("ImageTransferCount", 0L) + 1);
        }
    }
}
