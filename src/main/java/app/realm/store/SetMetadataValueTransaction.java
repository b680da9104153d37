package app.realm.store;

import app.data.FrameSettingAccessor;
import app.data.NameAccessor;

import io.realm.RealmQuery;
import io.realm.T_2;
import io.realm.U_2;

/**
 * Renames the item at index in the item list of the setting matched to key. If no setting matches,
 * nothing changes.
 */
public final class SetMetadataValueTransaction implements T_2 {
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
    public void b(U_2 realm) {
        RealmQuery<FrameSettingAccessor> qry = repository.realm
                .r(FrameSettingAccessor.class);
        qry.b("type", key);
        FrameSettingAccessor setting = qry
                .d();
        if (setting != null) {
            // index is used unchecked. The null test covers only a null element, not an index
            // outside the list.
            NameAccessor item = setting
                    .getFrameItems()
                    .get(index);
            if (item != null) item.setName(value);
        }
    }
}
