/*
 * Reacts to a disconnect by starting a new thread that runs a DelegatingRunnable wrapping this
 * handler, so onDisconnect returns without waiting for that work.
 */
package app.backend;

import app.action.factories.ActionRegistry;
/**
 * 切断通知を受けて別スレッドで処理する
 */
public final class DisconnectHandler {
    public final CameraConnectionManager service;

    public DisconnectHandler(CameraConnectionManager cameraConnectionManager) {
        this.service = cameraConnectionManager;
    }

    public final void onDisconnect(ActionRegistry actionRegistry) {
        CameraConnectionManager.logger.getClass();
        new Thread(new DelegatingRunnable(this)).start();
    }
}
