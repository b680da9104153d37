/*
 * Realm-persisted FTP connection profile holding host, port, protocol, credentials, a local path,
 * a remote directory, passive mode, a numeric id and a timestamp. The constructor sets every
 * string to "", protocol to the ordinal of FtpSetting.Protocol.FTP, port to 21 and passive to
 * true, so a new object starts without null strings. The display name is stored as the primary key
 * itself. As a result, two profiles cannot share a name, and setting a new name changes the
 * record's key.
 */
package app.data;

import com.belvelia.norvabex.domain.model.FtpSetting;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FtpSettings extends RealmObject {
    @PrimaryKey
    public String primaryKey;
    public long id;
    public long timestamp;
    public String host;
    public int protocol;
    public String password;
    public String path;
    public String username;
    public String remoteDirectory;
    public int port;
    public boolean passive;

    public FtpSettings() {
        setDisplayName("");
        setHost("");
        // Protocol is stored as the enum's ordinal, so reordering FtpSetting.Protocol constants
        // would change what stored values mean.
        setProtocol(FtpSetting.Protocol.FTP.ordinal());
        setPassword("");
        setPath("");
        setUsername("");
        setRemoteDirectory("");
        // 21 is the standard FTP control port.
        setPort(21);
        setPassive(true);
    }

    public String getRemoteDirectory() {
        return this.remoteDirectory;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isPassive() {
        return this.passive;
    }

    public String getPath() {
        return this.path;
    }

    public String getHost() {
        return this.host;
    }

    public String getUsername() {
        return this.username;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Returns primaryKey, because the display name and the key are one value.
     */
    public String getDisplayName() {
        return this.primaryKey;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public String getPassword() {
        return this.password;
    }

    public void setRemoteDirectory(String remoteDirectory) {
        this.remoteDirectory = remoteDirectory;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDisplayName(String displayName) {
        this.primaryKey = displayName;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * id is separate from the primary key, and nothing here assigns it, so callers must set it.
     */
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Category is another name for protocol: getCategory and setCategory read and write the same
     * field as getProtocol and setProtocol.
     */
    public int getCategory() {
        return this.protocol;
    }

    public void setCategory(int category) {
        this.protocol = category;
    }
}
