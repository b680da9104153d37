package io.realm;

/**
 * Part of the in-memory Realm replacement (see Realm): the Realm a migration gets, to read and
 * change the schema by class name.
 */
public class DynamicRealm extends BaseRealm {
    DynamicRealm(RealmConfiguration configuration, Store store) {
        super(configuration, store);
    }

    /** Opens the store as it is, at whatever version it was written with. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(configuration, Store.openWithoutMigration(configuration));
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(store);
    }
}
