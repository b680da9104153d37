/*
 * Keeps a single white-balance colour-temperature task reference, set once at construction.
 */
package app.backend;

public final class ConnectionHolder {

    public final SetWbColorTempTask handler;

    public ConnectionHolder(SetWbColorTempTask handler) {
        this.handler = handler;
    }

}
