package app.backend;

import dispatch.FutureCompleter;

/**
 * Lists the camera's images with their metadata, as ConnectionStartTask does, but hands the
 * result and any error code straight to completer; an exception fails the completer's future.
 */
public final class MetadataListTask extends BaseSettingTask {
    /** Read by StreamFileDataController before it queues a listing; nothing locks on it. */
    public static final Object SYNC = new Object();
    public static final Logger2 LOG = new Logger2(MetadataListTask.class);
    public final ProviderHolder2 source;
    public final FutureCompleter completer;

    public MetadataListTask(ProviderHolder2 source, FutureCompleter completer) {
        this.source = source;
        this.completer = completer;
    }

    @Override
    public final int getPriority() {
        // Same priority as ConnectionStartTask.
        return 30;
    }

    @Override
    public final Object call() {
        try {
            this.source.provider.getImageList(this.completer);
            return Boolean.TRUE;
        } catch (Exception e) {
            LOG.getClass();
            this.completer.future.completeExceptionally(e);
            return Boolean.FALSE;
        }
    }
}
