package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved camera setting: its name, title, kind and the setting bytes, ordered by "order".
 */
public class Attachment extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public long order;
    public String kind;
    public String name;
    public String title;
    public byte[] payload;

    public long getSequence() { return order; }
    public String getKind() { return kind; }
    public void setKind(String value) { kind = value; }
    public String getName() { return name; }
    public void setName(String value) { name = value; }
    public void setTitle(String value) { title = value; }
    public String getTitle() { return title; }
    public byte[] getPayload() { return payload; }
    /**
     * A null payload clears the column instead of storing an empty array.
     */
    public final void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
