/*
 * Deletes at most one record matching key. Mode 0 removes a ContentRecord by albumId; any other
 * mode removes a DeviceInfoAccessor by messageId, limited to the "zh-CN" language code.
 */
package app.realm.store;

import app.data.ContentRecord;
import app.data.DeviceInfoAccessor;

import io.realm.RealmQuery;
import io.realm.Realm;

public final class DeleteTransaction implements Realm.Transaction {
    public final int mode;
    public final String key;

    public DeleteTransaction(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0:
                RealmQuery<ContentRecord> qry = realm
                        .where(ContentRecord.class);
                qry.equalTo("albumId", key);
                // findFirst takes only the first match, so other records with the same albumId
                // stay in the realm; with no match, nothing is deleted.
                ContentRecord item = qry
                        .findFirst();
                if (item != null) item.deleteFromRealm();
                break;
            default:
                RealmQuery<DeviceInfoAccessor> qry2 = realm
                        .where(DeviceInfoAccessor.class);
                qry2.equalTo("messageId", key);
                // Both equalTo conditions must hold, so an entry with the same messageId in
                // another language is kept.
                qry2.equalTo("langCode", "zh-CN");
                DeviceInfoAccessor msg = qry2
                        .findFirst();
                if (msg != null) msg.deleteFromRealm();
                break;
        }
    }
}
