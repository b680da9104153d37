package app.realm.store;

import app.data.ContentRecord;
import app.data.DeviceInfoAccessor;

import io.realm.RealmQuery;
import io.realm.T_2;
import io.realm.U_2;

/**
 * Mode 0 acts on the ContentRecord matched by albumId. Any other mode acts on a DeviceInfoAccessor
 * matched by messageId together with the fixed language code "zh-CN".
 */
public final class DeleteTransaction implements T_2 {
    public final int mode;
    public final String key;

    public DeleteTransaction(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void b(U_2 realm) {
        switch (mode) {
            case 0:
                RealmQuery<ContentRecord> qry = realm
                        .r(ContentRecord.class);
                qry.b("albumId", key);
                ContentRecord item = qry
                        .d();
                // c() is called on at most one object, and a missing match is skipped.
                if (item != null) item.c();
                break;
            default:
                RealmQuery<DeviceInfoAccessor> qry2 = realm
                        .r(DeviceInfoAccessor.class);
                qry2.b("messageId", key);
                qry2.b("langCode", "zh-CN");
                DeviceInfoAccessor msg = qry2
                        .d();
                if (msg != null) msg.c();
                break;
        }
    }
}
