/*
 * Owns one LoggingThreadPool, created fresh for each DelayedExecutor instance and exposed through
 * the final executor field.
 */
package app.backend;

import java.util.concurrent.TimeUnit;

final public class DelayedExecutor {

    public static final TagLogger LOG = new TagLogger(DelayedExecutor.class);

    public final LoggingThreadPool executor;

    public DelayedExecutor() {
        Object lock = LoggingThreadPool.log;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.executor = new LoggingThreadPool();
    }
}
