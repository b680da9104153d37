/*
 * Base for tasks that produce a value through call and report a numeric priority.
 */
package app.backend;

import java.util.concurrent.Callable;

public abstract class CameraTask implements Callable {
    public abstract int getPriority();
}
