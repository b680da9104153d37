package app.backend;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Single-threaded executor whose tasks are ordered by a priority queue.
 */
public final class LoggingThreadPool extends ThreadPoolExecutor implements AutoCloseable {
    public static final TagLogger log = new TagLogger(LoggingThreadPool.class);

    public LoggingThreadPool() {
        // One worker thread, and queued tasks leave in priority order, so they must be Comparable
        // or queuing throws ClassCastException.
        super(1, 1, 60 * 1000, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>());
    }

    /**
     * Submitted runnables are cast, not wrapped, so submit accepts only objects that already
     * implement RunnableFuture.
     */
    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return (RunnableFuture<T>) runnable;
    }

    @Override
    public void beforeExecute(Thread thread, Runnable runnable) {
        if (runnable instanceof PriorityFutureTask) {
            PriorityFutureTask task = (PriorityFutureTask) runnable;
            String.format("%s start [hashCode=0x%x].", task.tag, task.hashCode());
        }
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        if (runnable instanceof PriorityFutureTask) {
            PriorityFutureTask task = (PriorityFutureTask) runnable;
            String.format("%s finish [hashCode=0x%x, remainingTasks=%d].", task.tag, task.hashCode(), this.getQueue().size());
        }
    }

    /**
     * Closes ThreadPool by deactivating and waiting for all its threads to finish execution, if any.
     * This is called implicitly, by the try-with-resources statement.
     * <p>The call is ignored if this is the platform's {@link ForkJoinPool#commonPool()}.</p>
     * <p>The call is ignored if this pool is already terminated.</p>
     * <p>This method will never return if infinite tasks have been assigned to this pool.</p>
     */
    @Override
    public void close() {
        boolean terminated;
        if ((ExecutorService) this != ForkJoinPool.commonPool() && !(terminated = this.isTerminated())) {
            this.shutdown();

            // Waits in one-day steps until termination; the first interrupt calls shutdownNow to
            // drain the queue and interrupt the running task, and later interrupts are ignored.
            boolean interrupted = false;
            while (!terminated) {
                try {
                    terminated = this.awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException exception) {
                    if (!interrupted) {
                        interrupted = true;
                        this.shutdownNow();
                    }
                }
            }

            // Restores the interrupt status that the wait loop absorbed, so callers still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
