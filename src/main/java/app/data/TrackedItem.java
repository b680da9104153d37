/*
 * Persists a completion flag and an int position keyed by the string type, which getLabel returns;
 * the fields match ProgressEntry's, but setPosition here is final.
 */
package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TrackedItem extends RealmObject {
    @PrimaryKey
    public String type;
    public boolean completed;
    public int position;

    public boolean isCompleted() { return completed; }
    public int getPosition() { return position; }
    public String getLabel() { return type; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    public final void setPosition(int position) {
        this.position = position;
    }
}
