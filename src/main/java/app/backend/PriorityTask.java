/*
 * Wraps a single stopLiveViewImage call on a LiveViewController as a priority-20 task, returning
 * TRUE when the call returns and FALSE when it throws.
 */
package app.backend;

public final class PriorityTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(PriorityTask.class);
    public final LiveViewController worker;

    public PriorityTask(LiveViewController liveViewController) {
        this.worker = liveViewController;
    }

    @Override
    public final Object call() {
        try {
            this.worker.stopLiveViewImage();
            return Boolean.TRUE;
        } catch (Exception unused) {
            LOG.getClass();
            return Boolean.FALSE;
        }
    }

    @Override
    public final int getPriority() {
        return 20;
    }
}
