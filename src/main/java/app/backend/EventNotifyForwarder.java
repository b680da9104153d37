package app.backend;

import eventdata.FtpStatusEvent;
import eventlisteners.FtpEventListener;
import progress.FtpProgressListener;

/**
 * Converts each FTP status event and hands it straight to the progress listener, on the thread
 * that delivered the event.
 */
public final class EventNotifyForwarder implements FtpEventListener {
    public final FtpImageUploader uploader;
    public final FtpProgressListener owner;

    public EventNotifyForwarder(FtpImageUploader ftpImageUploader, FtpProgressListener ftpProgressListener) {
        uploader = ftpImageUploader;
        owner = ftpProgressListener;
    }

    @Override
    public final void onEventNotify(FtpStatusEvent ftpStatusEvent) {
        FtpProgressListener ftpProgressListener = owner;
        uploader.getClass();
        ftpProgressListener.onProgress(FtpImageUploader.convertEvent(ftpStatusEvent));
    }
}
