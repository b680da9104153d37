/*
 * Owns one LoggingThreadPool and submits tasks to it, each wrapped in a PriorityFutureTask that
 * carries the task's simple class name.
 */
package app.backend;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static final TagLogger logger;
    public final LoggingThreadPool executor;

    static {
        logger = new TagLogger(TaskExecutor.class);
    }

    public TaskExecutor() {
        Object defaults = LoggingThreadPool.log;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.executor = new LoggingThreadPool();
    }

    public final Future submitTask(final CallableTaskBase callableTaskBase) {
        TaskExecutor.logger.getClass();
        this.executor.getActiveCount();
        this.executor.getQueue().size();
        final AbstractExecutorService executor = this.executor;
        final String simpleName = callableTaskBase.getClass().getSimpleName();
        executor.getClass();
        // Each task is wrapped with 0 as the second argument and its simple name, for example
        // "RegisterCallbackTask" for that class. The Future returned is the one the pool gives
        // back.
        return executor.submit(new PriorityFutureTask(callableTaskBase, 0, simpleName));
    }
}
