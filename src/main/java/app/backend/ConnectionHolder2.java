/*
 * Wraps a single SetWbColorTempTask2 reference in an immutable holder.
 */
package app.backend;

public final class ConnectionHolder2 {
    public final SetWbColorTempTask2 connection;

    public ConnectionHolder2(SetWbColorTempTask2 connection) {
        super();
        this.connection = connection;
    }
}
