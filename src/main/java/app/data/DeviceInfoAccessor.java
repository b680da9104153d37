/*
 * Realm-persisted record under a unique string key whose accessors present device details while
 * storing them in fields with unrelated names. Realm columns follow the field names, so queries
 * must use those names and not the getter names. Every string starts null and the flag starts
 * false.
 */
package app.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notice message of one language, ordered by "index".
 */
public class DeviceInfoAccessor extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public long index;
    public String messageId;
    public String langCode;
    public String messageListTdate;
    public String messageListTitle;
    public String url;
    public String messageFiledate;
    public String messageFileTtitle;
    public String text;
    public boolean isOpen;

    /**
     * index has this getter but no setter, so it changes only through direct field access.
     */
    public long getDeviceId() { return index; }
    public boolean isOnline() { return isOpen; }
    /**
     * getFirmware and setFirmware use langCode, and the other pairs map the same way: serial to
     * messageFiledate, model to messageFileTtitle, vendor to messageId, location to
     * messageListTdate, nickname to messageListTitle, MAC address to text, IP address to url.
     */
    public String getFirmware() { return langCode; }
    public String getSerial() { return messageFiledate; }
    public String getModel() { return messageFileTtitle; }
    public String getVendor() { return messageId; }
    public String getLocation() { return messageListTdate; }
    public String getNickname() { return messageListTitle; }
    public String getMacAddress() { return text; }
    public String getIpAddress() { return url; }
    /**
     * Returns the primary key, which has no setter here and can only be set through the field.
     */
    public String getUuid() { return primaryKey; }
    public void setFirmware(String firmware) { langCode = firmware; }
    public void setSerial(String serial) { messageFiledate = serial; }
    public void setModel(String model) { messageFileTtitle = model; }
    public void setVendor(String vendor) { messageId = vendor; }
    public void setLocation(String location) { messageListTdate = location; }
    public void setNickname(String nickname) { messageListTitle = nickname; }
    public void setMacAddress(String macAddress) { text = macAddress; }
    public void setIpAddress(String ipAddress) { url = ipAddress; }

    /**
     * Writes isOpen, the same field that isOnline reads.
     */
    public final void setOnline(boolean online) {
        isOpen = online;
    }
}
