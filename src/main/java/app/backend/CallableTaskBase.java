/*
 * Abstract base for tasks run as a Callable yielding an Object; it holds no state, so each
 * subclass supplies call().
 */
package app.backend;

import java.util.concurrent.Callable;

public abstract class CallableTaskBase implements Callable<Object> {

    public CallableTaskBase() {
    }
}
