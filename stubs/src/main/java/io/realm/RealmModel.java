package io.realm;

/**
 * Part of the in-memory Realm replacement (see Realm): marker of the classes Realm stores.
 */
public interface RealmModel {
}
