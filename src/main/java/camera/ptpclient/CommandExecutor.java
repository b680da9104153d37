/*
 * Puts camera steps through one worker thread. execute and send block the caller until the step
 * ends and fold its outcome into an ExecutionResult. enqueue returns the Future without waiting.
 * All three share the single thread, so a step submitted earlier runs before a later one.
 */
package camera.ptpclient;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs one step at a time on its own thread, so that exchanges on a connection never overlap,
 * and waits for each one.
 */
public class CommandExecutor {
    private static final String TAG = "CommandExecutor";

    public enum ExecutionResult {
        SUCCESS,
        FAILED,
        INTERRUPTED,
        EXCEPTION
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ExecutionResult execute(Callable<Boolean> task) {
        Future<Boolean> future = executor.submit(task);
        try {
            // Only Boolean.TRUE gives SUCCESS; false or null counts as FAILED.
            return Boolean.TRUE.equals(future.get()) ? ExecutionResult.SUCCESS : ExecutionResult.FAILED;
        } catch (InterruptedException e) {
            // If the waiting thread is interrupted, the step is cancelled, and interrupted if it
            // is already running.
            future.cancel(true);
            return ExecutionResult.INTERRUPTED;
        } catch (ExecutionException e) {
            // The step threw an exception; ExecutionException wraps it, and it is logged here.
            PtpLog.error(TAG, "exception " + task.getClass().getSimpleName(), e);
            return ExecutionResult.EXCEPTION;
        }
    }

    public ExecutionResult send(Callable<Boolean> task) {
        return execute(task);
    }

    public Future<Boolean> enqueue(Callable<Boolean> task) {
        return executor.submit(task);
    }

    public void shutdown() {
        // shutdownNow interrupts the running step and drops any queued ones. Any later submit
        // throws RejectedExecutionException.
        executor.shutdownNow();
    }
}
