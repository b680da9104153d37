/*
 * Relays each FTP connection event to a progress listener: the event is converted with
 * FtpUploader.toProgress and the result is handed to onProgress of the stored
 * FtpConnectionListener.
 */
package app.backend;

import app.ftp2.events.FtpConnectionEvent;
import app.ftp2.events.FtpEventListener;
import ftp.FtpConnectionListener;

public final class EventNotifyForwarder implements FtpEventListener {
    public final FtpUploader uploader;
    public final FtpConnectionListener owner;

    public EventNotifyForwarder(FtpUploader ftpImageUploader, FtpConnectionListener ftpProgressListener) {
        uploader = ftpImageUploader;
        owner = ftpProgressListener;
    }

    @Override
    public final void onEventNotify(FtpConnectionEvent ftpStatusEvent) {
        FtpConnectionListener ftpProgressListener = owner;
        // Dereferencing uploader makes a null uploader fail here with NullPointerException.
        uploader.getClass();
        ftpProgressListener.onProgress(FtpUploader.toProgress(ftpStatusEvent));
    }
}
