/*
 * Wraps one final SetSilentModeTask reference that is passed in at construction.
 */
package app.backend;

public final class PendingHolder {

    public final SetSilentModeTask holder;

    public PendingHolder(SetSilentModeTask holder) {
        this.holder = holder;
    }
}
