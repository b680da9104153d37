/*
 * Forwards each FTP connection event to the stored FtpConnectionListenerAdapter after converting
 * it with FtpUploader.toProgress.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ftpclient.events.Events;

import app.ftp2.events.FtpConnectionEvent;
import app.ftp2.events.FtpEventListener;

import java.util.Objects;

/**
 * FTP 接続状態イベントを受け取り、状態リスナーへ通知する。
 */
public final class FtpStatusEventHandler implements FtpEventListener {

    public final FtpConnectionListenerAdapter statusListener;

    public FtpStatusEventHandler(FtpUploader clientManager,
                                 FtpConnectionListenerAdapter statusListener) {
        this.statusListener   = statusListener;
    }


    public final void onEventNotify(FtpConnectionEvent event) {
        // A null event throws NullPointerException here, before the listener is called.
        event.getClass();
        Events.UPDATE_FTP_CONNECTION_STATUS_EVENT.name();
        Objects.toString(event.status);
        FtpUploader.LOGGER.getClass();
        this.statusListener.onProgress(FtpUploader.toProgress(event));
    }

}
