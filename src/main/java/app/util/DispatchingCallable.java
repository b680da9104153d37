/*
 * Wraps a ResultSource as a Callable so it can be submitted wherever a Callable is expected;
 * call() forwards to the delegate's compute() and returns its result.
 */
package app.util;

import java.util.concurrent.Callable;

public final class DispatchingCallable
    implements Callable {
    public final int kind;
    public final app.tasks.ResultSource delegate;

    public DispatchingCallable(app.tasks.ResultSource delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object call() {
        // Every branch, default included, makes the same compute() call, so the stored kind never
        // changes what call() returns.
        switch (kind) {
            case 0:
                return delegate.compute();
            case 1:
                return delegate.compute();
            case 2:
                return delegate.compute();
            case 3:
                return delegate.compute();
            default:
                return delegate.compute();
        }
    }
}
