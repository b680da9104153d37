/*
 * Starts a connect on ConnectionPairingController and blocks the calling thread until a one-count
 * latch, handed to a CountDownCallback with the listener, is released. It returns true once the
 * latch opens, and false if the wait is interrupted or connect throws.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase;
import app.lanvoto.LanvoToConnectListener;

import java.util.concurrent.CountDownLatch;

public final class LanvoToConnectTask extends CallableTaskBase {

    public static final Logger2 LOG = new Logger2(LanvoToConnectTask.class);

    public final ConnectionPairingController connector;
    public final LanvoToConnectListener callback;

    public LanvoToConnectTask(ConnectionPairingController lanvoToConnector, LanvoToConnectListener callback) {
        this.connector = lanvoToConnector;
        this.callback = callback;
    }

    @Override
    public final Boolean call() {
        CountDownLatch latch = new CountDownLatch(1);
        try {
            this.connector.connect(new CountDownCallback(this.callback, latch));
            try {
                // The wait has no timeout, so the task stays blocked until the latch is counted
                // down.
                latch.await();
                return true;
            } catch (InterruptedException e) {
                LOG.getClass();
                // Restores the interrupt flag that the InterruptedException cleared, so callers
                // higher up can still see it.
                Thread.currentThread().interrupt();
                return false;
            }
        } catch (Exception e) {
            // An exception thrown by connect reaches the listener as SYSTEM_ERROR.
            this.callback.onError(LanvoToConnectUseCase.ErrorCode.SYSTEM_ERROR);
            latch.countDown();
            return false;
        }
    }
}
