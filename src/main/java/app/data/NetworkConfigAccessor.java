package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Notice state of one language: the message last checked, its date and whether to show notices.
 */
public class NetworkConfigAccessor extends RealmObject {
    @PrimaryKey
    public String langCode;
    public String checkedMessageId;
    public String date;
    public boolean needNotice;

    public String getHostName() { return checkedMessageId; }
    public String getAddress() { return date; }
    public boolean isSecure() { return needNotice; }
    public String getToken() { return langCode; }
    public void setHostName(String hostName) { checkedMessageId = hostName; }
    public void setAddress(String address) { date = address; }

    public final void setSecure(boolean secure) {
        needNotice = secure;
    }
}
