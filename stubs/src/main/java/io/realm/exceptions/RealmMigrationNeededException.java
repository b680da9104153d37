package io.realm.exceptions;

/**
 * Part of the in-memory Realm replacement (see io.realm.Realm).
 */
public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String message) {
        super(message);
    }
}
