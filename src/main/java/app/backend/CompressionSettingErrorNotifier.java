package app.backend;

/**
 * Holds one SetCompressionTask, fixed at construction: the compression setter reports its outcome
 * to the task's listener through it.
 */
public final class CompressionSettingErrorNotifier {
    public final SetCompressionTask task;

    public CompressionSettingErrorNotifier(SetCompressionTask task) {
        this.task = task;
    }
}
