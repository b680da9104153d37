package io.realm;

/**
 * Part of the in-memory Realm replacement (see Realm): run when a Realm is opened with a higher
 * schema version than the one it was written with.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
