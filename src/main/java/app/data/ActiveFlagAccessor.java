package app.data;

import io.realm.RealmObject;

/**
 * Realm base with an active flag that can be changed and a label that is read-only.
 */
public abstract class ActiveFlagAccessor extends RealmObject {
    public abstract boolean isActive();

    public abstract String getLabel();

    public abstract void setActive(boolean active);
}
