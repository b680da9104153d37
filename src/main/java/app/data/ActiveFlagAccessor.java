/*
 * Realm-persisted record that holds an active flag and a label under a unique string key; only the
 * flag has a setter.
 */
package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ActiveFlagAccessor extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public boolean active;
    public String label;

    public boolean isActive() {
        return active;
    }

    public String getLabel() {
        return label;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
