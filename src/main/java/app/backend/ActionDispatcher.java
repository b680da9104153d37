/*
 * Two adapters that ConnectionPairingController hands out. ConnectRetry is a Runnable that turns
 * its kind into one of three controller calls with the stored listener. ActionTask is a Consumer
 * that casts what it receives to UpdatePairingResult and passes it, with its runnable and
 * listener, to the controller's static notifyPairingResult.
 */
package app.backend;

import app.lanvoto.LanvoToConnectListener;
import app.lanvoto.UpdatePairingResult;

import java.util.function.Consumer;

/**
 * Actions that the connection controller hands to its callbacks.
 */
public final class ActionDispatcher {

    /**
     * Connects again: kind 0 after five seconds, kind 1 after refreshing the access token, any
     * other kind at once.
     */
    public static final class ConnectRetry implements Runnable {
        public final ConnectionPairingController controller;
        public final LanvoToConnectListener callback;
        public final int kind;

        public ConnectRetry(ConnectionPairingController controller, LanvoToConnectListener callback, int kind) {
            this.controller = controller;
            this.callback = callback;
            this.kind = kind;
        }

        @Override
        public void run() {
            switch (kind) {
                case 0:
                    controller.retryConnect(callback);
                    return;
                case 1:
                    controller.connectWithFallback(callback);
                    return;
                // Reached by any kind other than 0 or 1, for example 2 or -1.
                default:
                    controller.retryNow(callback);
            }
        }
    }

    /**
     * Hands a token refresh result to ConnectionPairingController.notifyPairingResult.
     */
    public static final class ActionTask implements Consumer<Object> {
        public final int kind;
        public final Runnable onSuccess;
        public final LanvoToConnectListener callback;

        public ActionTask(int kind, Runnable onSuccess, LanvoToConnectListener callback) {
            this.kind = kind;
            this.onSuccess = onSuccess;
            this.callback = callback;
        }

        @Override
        public void accept(Object result) {
            // An argument of another type throws ClassCastException here; null passes the cast and
            // reaches notifyPairingResult as a null result.
            ConnectionPairingController.notifyPairingResult(onSuccess, callback, (UpdatePairingResult) result);
        }
    }
}
