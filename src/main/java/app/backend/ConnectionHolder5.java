/*
 * Holds one SetterErrorLogger, set once in the constructor and exposed as a final field.
 */
package app.backend;

public final class ConnectionHolder5 {
    public final SetterErrorLogger delegate;

    public ConnectionHolder5(SetterErrorLogger setterErrorLogger) {
        this.delegate = setterErrorLogger;
    }
}
