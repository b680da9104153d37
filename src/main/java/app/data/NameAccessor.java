package app.data;

import io.realm.RealmObject;

/**
 * Minimal Realm base that exposes a single name with a getter and a setter.
 */
public abstract class NameAccessor extends RealmObject {
    public abstract String getName();

    public abstract void setName(String name);
}
