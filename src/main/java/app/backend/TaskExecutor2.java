/*
 * Submits prioritized work to a LoggingThreadPool owned by each instance, wrapping every
 * PrioritizedCallable in a PriorityFutureTask that carries its priority and simple class name.
 */
package app.backend;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor2 {
    public static final TagLogger LOG = new TagLogger(TaskExecutor2.class);
    public final LoggingThreadPool executor;

    public TaskExecutor2() {
        Object companion = LoggingThreadPool.log;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.executor = new LoggingThreadPool();
    }

    public final Future submit(PrioritizedCallable prioritizedCallable) {
        LOG.getClass();
        this.executor.getActiveCount();
        this.executor.getQueue().size();
        AbstractExecutorService abstractExecutorService = this.executor;
        // Priority and name are read once at submission, so later changes on the callable do not
        // affect the queued task.
        int priority = prioritizedCallable.getPriority();
        String simpleName = prioritizedCallable.getClass().getSimpleName();
        return abstractExecutorService.submit(new PriorityFutureTask(prioritizedCallable, priority, simpleName));
    }
}
