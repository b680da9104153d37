package app.data;

import io.realm.RealmObject;
import io.realm.e_2;
import io.realm.g1_2;
import io.realm.internal.z_2;

import realmstate.RealmProxyState;

public abstract class NetworkConfigAccessor extends RealmObject {
    public abstract String getHostName();

    public abstract String getAddress();

    public abstract boolean isSecure();

    public abstract String getToken();

    public abstract void setHostName(String hostName);

    public abstract void setAddress(String address);

    /**
     * This setter works only on g1_2 instances. While the object is under construction, the flag
     * is kept only if default values are accepted. Otherwise it is discarded without error.
     */
    public final void setSecure(boolean secure) {
        g1_2 proxy = (g1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setBoolean(proxy.a.g, secure);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().x(proxy.a.g, row.getObjectKey(), secure);
        }
    }
}
