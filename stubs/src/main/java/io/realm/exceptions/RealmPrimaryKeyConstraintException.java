package io.realm.exceptions;

/**
 * Part of the in-memory Realm replacement (see io.realm.Realm).
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
