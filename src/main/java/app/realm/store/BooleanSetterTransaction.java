/*
 * Writes one boolean to the target's active flag inside a Realm transaction.
 */
package app.realm.store;

import app.data.ActiveFlagAccessor;

import io.realm.Realm;

public final class BooleanSetterTransaction implements Realm.Transaction {
    public final int mode;
    public final ActiveFlagAccessor target;
    public final boolean enabled;

    public BooleanSetterTransaction(ActiveFlagAccessor target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void execute(Realm realm) {
        // Both branches call setActive with the same value, so mode has no effect on the result.
        switch (mode) {
            case 0:
                this.target.setActive(enabled);
                break;
            default:
                this.target.setActive(enabled);
                break;
        }
    }
}
