package app.realm.store;

import app.data.ProgressEntry;
import app.data.TrackedItem;

import io.realm.T_2;
import io.realm.U0_2;
import io.realm.U_2;
import io.realm.e_2;
import io.realm.internal.z_2;

import proxystate.ObjectState;

/**
 * Mode 0 sets position on a TrackedItem. Any other mode writes value straight into the
 * ProgressEntry row. Both then set completed to true.
 */
public final class IntFieldTransaction implements T_2 {
    public final int mode;
    public final String key;
    public final int value;

    public IntFieldTransaction(String key, int value, int mode) {
        this.mode = mode;
        this.key = key;
        this.value = value;
    }

    @Override
    public void b(U_2 realm) {
        switch (mode) {
            case 0: {
                // The result of m is used without a null check.
                TrackedItem item = realm.m(TrackedItem.class, key);
                item.setPosition(value);
                item.setCompleted(true);
                break;
            }
            default: {
                ProgressEntry item = realm.m(ProgressEntry.class, key);
                // The value is written through the proxy's row instead of a setter, so the cast to
                // U0_2 must hold.
                U0_2 proxy = (U0_2) item;
                ObjectState state = proxy.b;
                // while the object is still being created, only an accepted default value is written to the table
                if (state.underConstruction) {
                    if (state.acceptDefaultValue) {
                        z_2 row = (z_2) state.row;
                        row.getTable().y(proxy.a.f, row.getObjectKey(), value);
                    }
                } else {
                    ((e_2) state.realm).b();
                    ((z_2) proxy.b.row).setLong(proxy.a.f, value);
                }
                // completed is set even when an object under construction did not accept the
                // default value.
                item.setCompleted(true);
                break;
            }
        }
    }
}
