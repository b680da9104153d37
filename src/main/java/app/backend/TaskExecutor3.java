/*
 * Runs setting tasks on a LoggingThreadPool. Each task is wrapped in a PriorityFutureTask that
 * carries its priority and its class's simple name.
 */
package app.backend;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Future;

public final class TaskExecutor3 {
    public static final Logger2 LOG = new Logger2(TaskExecutor3.class);
    public final LoggingThreadPool executor;

    public TaskExecutor3() {
        LoggingThreadPool.log.getClass();
        this.executor = new LoggingThreadPool();
    }

    public final Future submit(BaseSettingTask baseSettingTask) {
        LOG.getClass();
        this.executor.getActiveCount();
        this.executor.getQueue().size();
        AbstractExecutorService abstractExecutorService = this.executor;
        // The priority is read once at submission and passed by value. A task whose getPriority
        // changes afterwards keeps the value read here.
        int priority = baseSettingTask.getPriority();
        abstractExecutorService.getClass();
        return abstractExecutorService.submit(new PriorityFutureTask(baseSettingTask, priority, baseSettingTask.getClass().getSimpleName()));
    }
}
