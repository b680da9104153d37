/*
 * Wraps a Callable as a FutureTask that a priority queue can order: higher priority first, then
 * earlier creation. Each instance takes a unique order number from a static counter that is
 * advanced under the class lock.
 */
package app.backend;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {
    /**
     * The next order number to hand out. It is read and advanced only inside the constructor's
     * synchronized block, so no two tasks share a value.
     */
    public static long sequence;
    public final int priority;
    public final String tag;
    public final long order;

    public PriorityFutureTask(Callable callable, int priority, String tag) {
        super(callable);
        this.priority = priority;
        this.tag = tag;
        synchronized (PriorityFutureTask.class) {
            long l = sequence;
            this.order = l;
            sequence = l + 1;
        }
    }

    // higher priority first; equal priorities keep submission order
    @Override
    public final int compareTo(Object o) {
        PriorityFutureTask task = (PriorityFutureTask) o;
        // Example: if this task has priority 30 and the other has 20, then 20 - 30 = -10, which is
        // negative, so this task sorts first.
        int diff = task.priority - this.priority;

        long currentOrder;

        long other;

        if (diff != 0) {
            return diff;
        }

        currentOrder = this.order;
        other = task.order;

        // For equal priorities, the lower order number (the task created earlier) comes first.
        if (currentOrder < other) {
            return -1;
        }

        if (currentOrder > other) {
            return 1;
        }

        return 0;
    }

}
