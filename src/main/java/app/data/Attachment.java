package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved camera setting: its key (the primary key), its name (title), the name of the file it
 * came from (kind) and the setting bytes, ordered by "order". The stores read the key through
 * getName and write the name through setName, as the accessors were named.
 */
public class Attachment extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public long order;
    public String kind;
    public String title;
    public byte[] payload;

    public long getSequence() { return order; }
    public String getKind() { return kind; }
    public void setKind(String value) { kind = value; }
    public String getName() { return primaryKey; }
    public void setName(String value) { title = value; }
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
