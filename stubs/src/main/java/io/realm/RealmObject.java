package io.realm;

/**
 * Part of the in-memory Realm replacement (see Realm): base class of the stored models. Fields of
 * subclasses are the columns; an object made by createObject is managed by its Realm.
 */
public abstract class RealmObject implements RealmModel {
    transient BaseRealm realm;
    transient boolean deleted;

    public final boolean isManaged() {
        return realm != null;
    }

    public final boolean isValid() {
        return realm == null || !deleted;
    }

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfInTransaction();
        realm.store.delete(this);
    }
}
