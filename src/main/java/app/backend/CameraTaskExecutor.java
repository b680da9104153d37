/*
 * Runs camera tasks on a thread pool that each executor instance owns. execute wraps the task in a
 * PriorityFutureTask, together with the task's priority and simple class name, and submits it to
 * that pool.
 */
package app.backend;

public final class CameraTaskExecutor {

    public final LoggingThreadPool threadPool = new LoggingThreadPool();

    public static final TagLogger logger = new TagLogger(CameraTaskExecutor.class);

    public final void execute(CameraTask cameraTask) {
        logger.getClass();
        this.threadPool.getActiveCount();
        this.threadPool.getQueue().size();
        LoggingThreadPool loggingThreadPool = this.threadPool;
        // The priority and the class name are read once, here, when the task is submitted.
        loggingThreadPool.submit(new PriorityFutureTask(cameraTask, cameraTask.getPriority(), cameraTask.getClass().getSimpleName()));
    }
}
