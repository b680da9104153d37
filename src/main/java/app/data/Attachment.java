package app.data;

import io.realm.O0_2;
import io.realm.internal.Table;
import io.realm.internal.z_2;
import io.realm.v0_2;
import realmstate.RealmProxyState;

public abstract class Attachment extends v0_2 {
    public abstract long getSequence();
    public abstract String getKind();
    public abstract String getName();
    public abstract void setName(String value);
    public abstract void setTitle(String value);
    public abstract String getTitle();
    public abstract byte[] getPayload();
    /**
     * A null payload clears the column instead of storing an empty array. A managed object that is
     * no longer valid is skipped without error.
     */
    public final void setPayload(byte[] payload) {
        O0_2 realmProxyInterface = (O0_2) this;
        RealmProxyState realmProxyState = realmProxyInterface.b;
        if (realmProxyState.managed) {
            if (!realmProxyState.valid) {
                return;
            }
            z_2 nativePtr = (z_2) realmProxyInterface.b.row;
            if (payload == null) {
                Table table = nativePtr.getTable();
                long longv = realmProxyInterface.a.i;
                long objectKey = nativePtr.getObjectKey();
                // table.c() runs before every native write, on both the null path and the
                // byte-array path.
                table.c();
                Table.nativeSetNull(table.a, longv, objectKey, true);
                return;
            }
            Table table = nativePtr.getTable();
            long longv = realmProxyInterface.a.i;
            long objectKey = nativePtr.getObjectKey();
            table.c();
            Table.nativeSetByteArray(table.a, longv, objectKey, payload, true);
        }
        else {
            ((io.realm.e_2) realmProxyState.realm).b();
            // Unmanaged path: b() on the realm has already run, and null is again written as a
            // null column value.
            if (payload == null) {
                ((z_2) realmProxyInterface.b.row).setNull(realmProxyInterface.a.i);
                return;
            }
            ((z_2) realmProxyInterface.b.row).setBinaryByteArray(realmProxyInterface.a.i, payload);
        }
    }
}
