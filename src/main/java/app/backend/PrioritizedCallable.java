/*
 * Base for Callable tasks that expose an integer priority, plus one shared lock object.
 */
package app.backend;

import java.util.concurrent.Callable;

public abstract class PrioritizedCallable implements Callable {
    public static final Object LOCK = new Object();

    public abstract int getPriority();
}
