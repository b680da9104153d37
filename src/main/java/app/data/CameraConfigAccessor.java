package app.data;

import io.realm.RealmObject;
import io.realm.c1_2;
import io.realm.e_2;
import io.realm.internal.z_2;

import realmstate.RealmProxyState;

/**
 * Base for the camera config model. Each concrete setter here casts this to c1_2, so calling one
 * on any other subclass throws ClassCastException.
 */
public abstract class CameraConfigAccessor extends RealmObject {
    public abstract int getIsoIndex();

    public abstract int getApertureIndex();

    public abstract int getFrameCount();

    public abstract boolean isAutoMode();

    public abstract boolean isRecording();

    public abstract boolean isConnected();

    public abstract String getModelName();

    public abstract String getSerialNumber();

    public abstract void setSerialNumber(String serialNumber);

    /**
     * A write takes one of three paths. After construction it goes to the row. During construction
     * it goes through the table only when defaults are accepted. Otherwise it is silently dropped.
     */
    public final void setAutoMode(boolean autoMode) {
        c1_2 proxy = (c1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        // This is the normal path, taken once the object is no longer under construction.
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setBoolean(proxy.a.h, autoMode);
        } else if (realmProxyState.acceptDefaultValue) {
            // During construction the value is written by object key through the table. With
            // acceptDefaultValue false it is discarded without error.
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().x(proxy.a.h, row.getObjectKey(), autoMode);
        }
    }

    /**
     * Same write rules as setAutoMode. The int is widened to long for storage.
     */
    public final void setIsoIndex(int i) {
        c1_2 proxy = (c1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setLong(proxy.a.j, i);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().y(proxy.a.j, row.getObjectKey(), i);
        }
    }

    /**
     * Same write rules as setAutoMode, but on column i.
     */
    public final void setRecording(boolean recording) {
        c1_2 proxy = (c1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setBoolean(proxy.a.i, recording);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().x(proxy.a.i, row.getObjectKey(), recording);
        }
    }

    /**
     * Same write rules as setIsoIndex, but on column k. The int is widened to long.
     */
    public final void setApertureIndex(int i) {
        c1_2 proxy = (c1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setLong(proxy.a.k, i);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().y(proxy.a.k, row.getObjectKey(), i);
        }
    }

    /**
     * Same write rules as setIsoIndex, but on column f.
     */
    public final void setFrameCount(int i) {
        c1_2 proxy = (c1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setLong(proxy.a.f, i);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().y(proxy.a.f, row.getObjectKey(), i);
        }
    }

    /**
     * Same write rules as setAutoMode, but on column g.
     */
    public final void setConnected(boolean connected) {
        c1_2 proxy = (c1_2) this;
        RealmProxyState realmProxyState = proxy.b;
        if (!realmProxyState.underConstruction) {
            ((e_2) realmProxyState.realm).b();
            ((z_2) proxy.b.row).setBoolean(proxy.a.g, connected);
        } else if (realmProxyState.acceptDefaultValue) {
            z_2 row = (z_2) realmProxyState.row;
            row.getTable().x(proxy.a.g, row.getObjectKey(), connected);
        }
    }
}
