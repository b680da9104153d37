package app.ftp2.events;

import com.belvelia.snapbridge.cmru.ftpclient.events.connection.FtpConnectionEventType;

/** One status change of an FTP or SFTP session (a retry or a retry that succeeded). */
public final class FtpConnectionEvent {
    public final FtpConnectionEventType status;

    public FtpConnectionEvent(FtpConnectionEventType status) {
        this.status = status;
    }
}
