package io.realm;

/**
 * Part of the in-memory Realm replacement (see Realm).
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
