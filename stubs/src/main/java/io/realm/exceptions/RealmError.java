package io.realm.exceptions;

/**
 * Part of the in-memory Realm replacement (see io.realm.Realm).
 */
public class RealmError extends Error {
    public RealmError(String message) {
        super(message);
    }
}
