/*
 * Renames one entry of a frame setting: it finds the setting whose type equals key through the
 * repository's realm, then sets the name of the item at index to value.
 */
package app.realm.store;

import app.data.FrameSettingAccessor;
import app.data.NameAccessor;

import io.realm.RealmQuery;
import io.realm.Realm;

public final class SetMetadataValueTransaction implements Realm.Transaction {
    public final SuggestListRepository repository;
    public final String key;
    public final int index;
    public final String value;

    public SetMetadataValueTransaction(
            int index,
            String key,
            String value,
            SuggestListRepository repository
    ) {
        this.repository = repository;
        this.key = key;
        this.index = index;
        this.value = value;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery<FrameSettingAccessor> qry = repository.realm
                .where(FrameSettingAccessor.class);
        qry.equalTo("type", key);
        FrameSettingAccessor setting = qry
                .findFirst();
        // With no matching setting, nothing is written. The index must lie within the item list,
        // for example an entry appended earlier by IptcFieldTransaction mode 1, because get throws
        // IndexOutOfBoundsException otherwise.
        if (setting != null) {
            NameAccessor item = setting
                    .getFrameItems()
                    .get(index);
            if (item != null) item.setName(value);
        }
    }
}
