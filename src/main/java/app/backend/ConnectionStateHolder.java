/*
 * Holds one IsoAutoControlSetTask reference, fixed at construction.
 */
package app.backend;

public final class ConnectionStateHolder {

    public final IsoAutoControlSetTask task;

    public ConnectionStateHolder(IsoAutoControlSetTask isoAutoControlSetTask) {
        this.task = isoAutoControlSetTask;
    }
}
