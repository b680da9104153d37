package com.belvelia.snapbridge.cmru.ftpclient.events.connection;

/** The retry steps an FTP or SFTP session reports while it connects, checks folders and uploads. */
public enum FtpConnectionEventType {
    CONNECT_RETRY,
    DIRECTORY_CHECK_RETRY,
    DIRECTORY_CHECK_RETRY_OK,
    UPLOAD_RETRY,
    UPLOAD_RETRY_OK,
}
