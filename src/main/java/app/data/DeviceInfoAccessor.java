package app.data;

import io.realm.RealmObject;
import io.realm.e_2;
import io.realm.i1_2;
import io.realm.internal.z_2;

import realmstate.RealmProxyState;

/**
 * Base for the device info model. getDeviceId and getUuid have no setter here.
 */
public abstract class DeviceInfoAccessor extends RealmObject {
    public abstract long getDeviceId();

    public abstract boolean isOnline();

    public abstract String getFirmware();

    public abstract String getSerial();

    public abstract String getModel();

    public abstract String getVendor();

    public abstract String getLocation();

    public abstract String getNickname();

    public abstract String getMacAddress();

    public abstract String getIpAddress();

    public abstract String getUuid();

    public abstract void setFirmware(String firmware);

    public abstract void setSerial(String serial);

    public abstract void setModel(String model);

    public abstract void setVendor(String vendor);

    public abstract void setLocation(String location);

    public abstract void setNickname(String nickname);

    public abstract void setMacAddress(String macAddress);

    public abstract void setIpAddress(String ipAddress);

    /**
     * The cast to i1_2 means only that proxy may call this. During construction the value is
     * written only when acceptDefaultValue is set, and is dropped otherwise.
     */
    public final void setOnline(boolean online) {
        i1_2 proxy = (i1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setBoolean(proxy.a.n, online);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().x(proxy.a.n, row.getObjectKey(), online);
        }
    }
}
