/*
 * Adapts FTP connection events into progress callbacks: each event is converted by FtpUploader's
 * static toProgress and passed to the listener's onProgress.
 */
package app.backend;

import app.ftp2.events.FtpConnectionEvent;
import app.ftp2.events.FtpEventListener;
import ftp.FtpConnectionListener;

public final class EventNotifyAdapter implements FtpEventListener {
    public final FtpUploader converter;
    public final FtpConnectionListener listener;

    public EventNotifyAdapter(FtpUploader converter, FtpConnectionListener listener) {
        this.converter = converter;
        this.listener = listener;
    }

    @Override
    public final void onEventNotify(FtpConnectionEvent event) {
        FtpConnectionListener listener = this.listener;
        this.converter.getClass();
        // Runs on every event with no filtering, so the listener sees one progress call per event.
        listener.onProgress(FtpUploader.toProgress(event));
    }
}
