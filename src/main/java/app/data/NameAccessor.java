/*
 * Realm-persisted holder of one string; getName and getValue both return it.
 */
package app.data;

import io.realm.RealmObject;

public class NameAccessor extends RealmObject {
    public String name;

    public String getName() {
        return name;
    }

    public String getValue() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
