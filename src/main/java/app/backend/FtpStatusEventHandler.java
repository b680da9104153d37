package app.backend;

import com.belvelia.snapbridge.cmru.ftpclient.events.Events;

import ftpevents.FtpStatusEvent;

import java.util.Objects;

/**
 * FTP 接続状態イベントを受け取り、状態リスナーへ通知する。
 */
public final class FtpStatusEventHandler {

    public final FtpConnectionListenerAdapter statusListener;

    /**
     * clientManager is not kept; only statusListener is stored.
     */
    public FtpStatusEventHandler(FtpImageUploader clientManager,
                                 FtpConnectionListenerAdapter statusListener) {
        this.statusListener   = statusListener;
    }


    /**
     * A null event throws NullPointerException on the first line, before the listener is called.
     */
    public final void onEventNotify(FtpStatusEvent event) {
        event.getClass();
        Events.UPDATE_FTP_CONNECTION_STATUS_EVENT.name();
        Objects.toString(event.status);
        FtpImageUploader.LOGGER.getClass();
        this.statusListener.onStatusChanged(FtpImageUploader.toProgress(event));
    }

}
