/*
 * Wraps a keep-alive driver's target as a prioritized callable with a fixed priority of 40. It
 * returns true when the target runs and false when the target throws any Exception.
 */
package app.backend;

public final class KeepAliveTask extends PrioritizedCallable {

    public final KeepAliveDriver runner;

    public KeepAliveTask(KeepAliveDriver runner) {
        this.runner = runner;
    }

    @Override
    public final int getPriority() {
        return 40;
    }

    @Override
    public final Boolean call() {
        log.getClass();
        try {
            // Exceptions are caught and turned into FALSE, so the caller gets a result instead of
            // an exception.
            Boolean result = Boolean.TRUE;
            this.runner.target.run();
            return result;
        } catch (Exception e) {
            log.getClass();
            return Boolean.FALSE;
        }
    }

    public static final Logger2 log = new Logger2(KeepAliveTask.class);
}
