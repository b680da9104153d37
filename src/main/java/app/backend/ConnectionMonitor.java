/*
 * Works as a Runnable that reschedules itself on the session's handler. run asks the transport API
 * for connection info under the store's name and keeps the returned job in service.pairingJob,
 * wiring an ActionCallback and a DialogTask that both point back at this monitor. Both post
 * methods queue this same runnable again, so the loop lasts only while service.stopped is false.
 */
package app.backend;

import dispatcher.ActionCallback;
import app.album.settings.DialogTask;

// 接続情報を取得し、停止されるまで 1 分間隔で再実行を予約するタスク
public final class ConnectionMonitor implements Runnable {
    /**
     * Delay in milliseconds, 1000 * 60 = 60000, passed to postDelayed by both post methods.
     */
    public static final long LOOP_INTERVAL = 1000 * 60;  // 1分

    public final PairingSession service;
    public final PropertySource          callback;

    public ConnectionMonitor(PairingSession service, PropertySource callback) {
        this.service = service;
        this.callback  = callback;
    }

    @Override
    public final void run() {
        PairingSession service = this.service;
        PropertySource receiver = this.callback;
        PairingSession.log.getClass();
        String id = service.store.getName();
        LanvoToClient transport = service.transport;
        ActionCallback onConnected = new ActionCallback(this, 0);
        DialogTask onRetry = new DialogTask(20, this, receiver);
        LanvoToConnectionListener connectionListener = new LanvoToConnectionListener(service, receiver, onConnected, onRetry);
        service.pairingJob = transport.api.fetchConnectionInfo(id, new ConnectionInfoListenerAdapter(transport, connectionListener));
    }

    public final void startWith(PairingRequest info) {
        // The pairing info goes on with an ActionCallback built with argument 1, while run builds
        // its ActionCallback with 0.
        this.service.onPairingReady(info, new ActionCallback(this, 1));
    }

    public final void postNextCheck() {
        PairingSession service = this.service;
        if (service.stopped) {
            PairingSession.log.getClass();
        } else {
            service.handler.postDelayed(this, LOOP_INTERVAL);
        }
    }

    public final void postRetryCheck() {
        PairingSession service = this.service;
        if (service.stopped) {
            PairingSession.log.getClass();
        } else {
            service.handler.postDelayed(this, LOOP_INTERVAL);
        }
    }
}
