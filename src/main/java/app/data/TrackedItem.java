package app.data;

import io.realm.K0_2;
import io.realm.internal.z_2;
import io.realm.v0_2;
import realmstate.RealmProxyState;

public abstract class TrackedItem extends v0_2 {
    public abstract boolean isCompleted();
    public abstract int getPosition();
    public abstract String getLabel();
    public abstract void setCompleted(boolean completed);
    /**
     * A managed object that is no longer valid is skipped without error. A valid managed object
     * writes through its table. Otherwise b() runs on the realm first, then the row is written.
     */
    public final void setPosition(int position) {
        K0_2 proxyInterface = (K0_2) this;
        RealmProxyState realmProxyState = proxyInterface.b;
        if (realmProxyState.managed) {
            if (!realmProxyState.valid) {
                return;
            }
            z_2 from = (z_2) proxyInterface.b.row;
            from.getTable().y(proxyInterface.a.f, from.getObjectKey(), position);
            return;
        }
        ((io.realm.e_2) realmProxyState.realm).b();
        ((z_2) proxyInterface.b.row).setLong(proxyInterface.a.f, position);
    }
}
