package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.e_2;
import io.realm.internal.z_2;
import io.realm.k1_2;

import realmstate.RealmProxyState;

public abstract class FrameSettingAccessor extends RealmObject {
    public abstract String getFrameName();

    public abstract String getFrameCode();

    public abstract int getFrameRate();

    public abstract RealmList getFrameItems();

    public abstract String getFrameSource();

    public abstract boolean isFrameEnabled();

    public abstract void setFrameName(String frameName);

    public abstract void setFrameCode(String frameCode);

    public abstract void setFrameItems(RealmList realmList);

    public abstract void setFrameEnabled(boolean frameEnabled);

    /**
     * The branch order is inverted compared with the other setters. The construction case returns
     * early either way, so the row write at the end runs only after construction.
     */
    public final void setFrameRate(int i) {
        k1_2 proxy = (k1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (realmProxyState.underConstruction) {
            if (realmProxyState.acceptDefaultValue) {
                z_2 row = (z_2) realmProxyState.row;
                row.getTable().y(proxy.a.f, row.getObjectKey(), i);
                return;
            }
            // Under construction without default values, the rate is dropped silently.
            return;
        }
        ((e_2) realmProxyState.realm).b();
        ((z_2) proxy.b.row).setLong(proxy.a.f, i);
    }
}
