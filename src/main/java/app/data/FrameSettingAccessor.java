package app.data;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The suggest list of one IPTC field ("type"): its title, order, visibility and entries.
 */
public class FrameSettingAccessor extends RealmObject {
    @PrimaryKey
    public String type;
    public String frameCode;
    public String frameName = "";
    public int frameRate;
    public RealmList<NameAccessor> frameItems = new RealmList<>();
    public boolean frameEnabled;
    public RealmList primaryItems;

    /** The text last entered in this IPTC field; the suggestion panel shows it first. */
    public String getFrameName() { return frameName; }
    public String getFrameCode() { return frameCode; }
    public int getFrameRate() { return frameRate; }
    public RealmList<NameAccessor> getFrameItems() { return frameItems; }
    /** The IPTC field this list belongs to: the list's key, set when the list is created. */
    public String getFrameSource() { return type; }
    public boolean isFrameEnabled() { return frameEnabled; }
    public void setFrameName(String frameName) { this.frameName = frameName; }
    public void setFrameCode(String frameCode) { this.frameCode = frameCode; }
    public void setFrameItems(RealmList<NameAccessor> realmList) { frameItems = realmList; }
    public void setFrameEnabled(boolean frameEnabled) { this.frameEnabled = frameEnabled; }
    public RealmList getPrimaryItems() { return primaryItems; }
    public void setPrimaryItems(RealmList realmList) { primaryItems = realmList; }

    public String getType() { return type; }
    public String getNickname() { return frameCode; }
    public RealmList<NameAccessor> getSuggestObjects() { return frameItems; }
    public int getOrder() { return frameRate; }
    public boolean getVisibility() { return frameEnabled; }

    public final void setFrameRate(int i) {
        frameRate = i;
    }
}
