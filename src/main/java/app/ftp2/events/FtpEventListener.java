package app.ftp2.events;

/** Receives the status events of an FTP or SFTP session. */
public interface FtpEventListener {
    void onEventNotify(FtpConnectionEvent event);
}
