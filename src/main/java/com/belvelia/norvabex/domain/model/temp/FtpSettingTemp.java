/*
 * Holds a mutable FTP preset as getter and setter pairs with no checks. A new instance starts with
 * empty strings, protocol type 0, port 21 and passive mode on.
 */
package com.belvelia.norvabex.domain.model.temp;

/**
 * An FTP preset being edited.
 */
public class FtpSettingTemp {
    /**
     * Strings start empty rather than null, so a blank preset can be read without null checks
     * until a setter stores null.
     */
    private String primaryKey = "";
    private String name = "";
    private int protocolType = 0;
    private String serverAddress = "";
    private String loginName = "";
    private String password = "";
    private String folderPath = "";
    /**
     * 21 is the standard FTP control port; setPortNumber takes any int, including 0 and negatives.
     */
    private int portNumber = 21;
    /**
     * Because the accessors are isPassiveMode and setPassiveMode, bean-style tools see this as the
     * property passiveMode.
     */
    private boolean isPassiveMode = true;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public boolean isPassiveMode() {
        return isPassiveMode;
    }

    public void setPassiveMode(boolean isPassiveMode) {
        this.isPassiveMode = isPassiveMode;
    }

}
