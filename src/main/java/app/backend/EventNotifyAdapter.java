package app.backend;

import ftpevent.FtpEventListener;
import ftpprogress.UploadProgressListener;
import ftpstatus.FtpStatusEvent;

/**
 * Converts each FTP status event into a progress value for the upload listener.
 */
public final class EventNotifyAdapter implements FtpEventListener {
    public final FtpImageUploader converter;
    public final UploadProgressListener listener;

    public EventNotifyAdapter(FtpImageUploader converter, UploadProgressListener listener) {
        this.converter = converter;
        this.listener = listener;
    }

    @Override
    public final void onEventNotify(FtpStatusEvent event) {
        UploadProgressListener listener = this.listener;
        this.converter.getClass();
        // Each event yields exactly one onProgress call.
        listener.onProgress(FtpImageUploader.toProgress(event));
    }
}
