/*
 * Carries one FTP or SFTP server's address, login and communication mode as an immutable event
 * payload that handlers read after casting the shared event type.
 */
package app.device2;

import com.belvelia.snapbridge.cmru.ftpclient.FtpController;

/** Where and how to reach an FTP or SFTP server, built from an FTP preset. */
public final class ConnectionConfig extends CameraConnectionSettings {
    public final FtpController.FtpProtocolType protocolType;
    public final String host;
    public final int port;
    public final String userName;
    public final String password;
    public final FtpController.CommunicateMode communicateMode;

    /**
     * Values are stored exactly as given; nothing is checked or trimmed.
     */
    public ConnectionConfig(FtpController.FtpProtocolType protocolType, String host, int port,
            String userName, String password, FtpController.CommunicateMode communicateMode) {
        this.protocolType = protocolType;
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.communicateMode = communicateMode;
    }
}
