/*
 * Realm-persisted record under a unique string key, with two untyped lists, enabled and visible
 * flags, and a label that has a getter but no setter. The lists are raw RealmLists, so their
 * element types are not checked at compile time.
 */
package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProfileSettingsAccessor extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public RealmList primaryItems;
    public RealmList secondaryItems;
    public boolean enabled;
    public boolean visible;
    public String label;

    public RealmList getPrimaryItems() { return primaryItems; }
    public RealmList getSecondaryItems() { return secondaryItems; }
    public boolean isEnabled() { return enabled; }
    public boolean isVisible() { return visible; }
    public String getLabel() { return label; }
    public void setPrimaryItems(RealmList realmList) { primaryItems = realmList; }
    public void setSecondaryItems(RealmList realmList) { secondaryItems = realmList; }
    /**
     * setItems1 and setItems2 are aliases that forward to setPrimaryItems and setSecondaryItems.
     */
    public void setItems1(RealmList realmList) { setPrimaryItems(realmList); }
    public void setItems2(RealmList realmList) { setSecondaryItems(realmList); }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
