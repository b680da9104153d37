/*
 * Realm-persisted profile under a unique string key, holding a title, two string lists, a note, a
 * label and four flags. The constructor sets the three strings to "" and both lists to new empty
 * RealmLists, so a fresh object can be read or appended to without null checks. The flags keep
 * Java's default of false, and the primary key stays null until it is set through the field, since
 * it has no accessor.
 */
package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProfileSettings extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public String title;
    /**
     * Lists of plain strings, which Realm stores as primitive lists rather than as links to other
     * objects.
     */
    public RealmList<String> primaryItems;
    public RealmList<String> secondaryItems;
    public String note;
    public String label;
    public boolean enabled;
    public boolean visible;
    public boolean locked;
    public boolean expanded;

    public ProfileSettings() {
        setTitle("");
        // Each list gets its own new instance, so objects built by this constructor never share a
        // list.
        setPrimaryItems(new RealmList<>());
        setSecondaryItems(new RealmList<>());
        setNote("");
        setLabel("");
    }

    public RealmList<String> getPrimaryItems() {
        return this.primaryItems;
    }

    public RealmList<String> getSecondaryItems() {
        return this.secondaryItems;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLabel() {
        return this.label;
    }

    public String getNote() {
        return this.note;
    }

    /**
     * Replaces the list reference as a whole; a null argument undoes the constructor's empty
     * default.
     */
    public void setPrimaryItems(RealmList<String> primaryItems) {
        this.primaryItems = primaryItems;
    }

    public void setSecondaryItems(RealmList<String> secondaryItems) {
        this.secondaryItems = secondaryItems;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setTitle(String title) {
        // The argument is stored as the title.
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
