package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Abstract view of the profile settings, limited to the two lists, two flags and the label.
 * Subclasses supply the storage.
 */
public abstract class ProfileSettingsAccessor extends RealmObject {
    public abstract RealmList getPrimaryItems();

    public abstract RealmList getSecondaryItems();

    public abstract boolean isEnabled();

    public abstract boolean isVisible();

    public abstract String getLabel();

    public abstract void setPrimaryItems(RealmList realmList);

    public abstract void setSecondaryItems(RealmList realmList);

    public abstract void setEnabled(boolean enabled);

    public abstract void setVisible(boolean visible);
}
