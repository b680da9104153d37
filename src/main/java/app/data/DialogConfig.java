/*
 * Holds one persisted dialog setup keyed by a string token, with text fields, a raw item list, two
 * int tuning values, a timestamp and many boolean UI flags. The constructor gives the token and
 * the texts empty strings, except the title, which gets "CONFIRM". It turns on required,
 * dismissible and visible and sets threshold to 85 and delay to 2000. Every other accessor reads
 * or writes a single field, the token is exposed under two getters, and three boolean getters
 * report the same checked field.
 */
package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DialogConfig extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    /**
     * id and timestamp are never set by the constructor and start at 0.
     */
    public long id;
    public String description;
    /**
     * Declared without an element type, so nothing checks at compile time what is put into the
     * list or read out of it.
     */
    public RealmList items;
    public String hint;
    public String title;
    public String subtitle;
    public String label;
    /**
     * Flags with no constructor call start false: pressed, checked, selected, enabled, active,
     * loading, hidden, expanded, cancelable, focusable and editable.
     */
    public boolean pressed;
    public boolean checked;
    public boolean selected;
    public boolean enabled;
    public boolean active;
    public boolean loading;
    /**
     * threshold and delay start at 85 and 2000, and their setters store any int without a range
     * check.
     */
    public int threshold;
    public int delay;
    public long timestamp;
    public boolean hidden;
    public boolean expanded;
    public boolean visible;
    public boolean required;
    public boolean cancelable;
    public boolean focusable;
    public boolean dismissible;
    public boolean editable;

    public DialogConfig() {
        this.setToken("");
        this.setDescription("");
        this.setItems(new RealmList());
        this.setHint("");
        this.setTitle("CONFIRM");
        this.setRequired(true);
        this.setDismissible(true);
        this.setLabel("");
        this.setSubtitle("");
        this.setVisible(true);
        this.setThreshold(85);
        this.setDelay(2000);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getToken() {
        return this.primaryKey;
    }

    public String getKey() {
        return this.primaryKey;
    }

    public long getId() {
        return this.id;
    }

    public void setId(final long value) {
        this.id = value;
    }

    public String getHint() {
        return this.hint;
    }

    public void setTitle(final String value) {
        this.title = value;
    }

    public void setSubtitle(final String value) {
        this.subtitle = value;
    }

    public void setThreshold(final int value) {
        this.threshold = value;
    }

    public void setDelay(final int value) {
        this.delay = value;
    }

    public void setTimestamp(final long value) {
        this.timestamp = value;
    }

    public void setItems(final RealmList value) {
        this.items = value;
    }

    public void setLabel(final String value) {
        this.label = value;
    }

    public void setVisible(final boolean value) {
        this.visible = value;
    }

    public void setSelected(final boolean value) {
        this.selected = value;
    }

    /**
     * This one field backs isChecked, isForceInitialSync and isResizeEnabled, so setting it
     * changes all three answers at once.
     */
    public void setChecked(final boolean value) {
        this.checked = value;
    }

    public void setRequired(final boolean value) {
        this.required = value;
    }

    public void setCancelable(final boolean value) {
        this.cancelable = value;
    }

    public void setFocusable(final boolean value) {
        this.focusable = value;
    }

    public void setDismissible(final boolean value) {
        this.dismissible = value;
    }

    public void setEditable(final boolean value) {
        this.editable = value;
    }

    public void setExpanded(final boolean value) {
        this.expanded = value;
    }

    public void setHidden(final boolean value) {
        this.hidden = value;
    }

    public void setPressed(final boolean value) {
        this.pressed = value;
    }

    public void setDescription(final String value) {
        this.description = value;
    }

    public void setLoading(final boolean value) {
        this.loading = value;
    }

    public void setActive(final boolean value) {
        this.active = value;
    }

    public void setEnabled(final boolean value) {
        this.enabled = value;
    }

    public void setToken(final String value) {
        this.primaryKey = value;
    }

    public void setHint(final String value) {
        this.hint = value;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public int getDelay() {
        return this.delay;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public RealmList getItems() {
        return this.items;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /** The album's sync flag (the album list reads it as synced): a crop of its image is analyzed. */
    public boolean isForceInitialSync() {
        // Reads checked, the same field isChecked returns.
        return this.checked;
    }

    public boolean isRequired() {
        return this.required;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public boolean isFocusable() {
        return this.focusable;
    }

    public boolean isDismissible() {
        return this.dismissible;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isPressed() {
        return this.pressed;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isLoading() {
        return this.loading;
    }

    /** The phone import's analysis (ImageAnalyzer.analyzeFile's analyze): the form's analysis switch, as isForceInitialSync for the camera's. */
    public boolean isResizeEnabled() {
        // Also reads checked, so it can never differ from isChecked or isForceInitialSync.
        return this.checked;
    }

    public boolean isActive() {
        return this.active;
    }
}
