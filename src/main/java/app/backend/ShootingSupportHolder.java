/*
 * Holds one SessionEventListener reference, fixed at construction.
 */
package app.backend;

public final class ShootingSupportHolder {
    public final SessionEventListener support;

    public ShootingSupportHolder(SessionEventListener support) {
        this.support = support;
    }
}
