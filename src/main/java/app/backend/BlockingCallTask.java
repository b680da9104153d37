/*
 * Runs an unpairing request and blocks the calling thread until the latch handed to the
 * UnpairingLatchCallback is counted down. The task therefore ends only once that callback releases
 * it.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase;

import app.lanvoto.UnpairingListener;

import java.util.concurrent.CountDownLatch;

public final class BlockingCallTask extends CallableTaskBase {

    public static final TagLogger logger = new TagLogger(BlockingCallTask.class);

    public final LanvoToUnpairingAction connection;

    public final UnpairingListener callback;

    public BlockingCallTask(LanvoToUnpairingAction connection, UnpairingListener callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public final Boolean call() {
        boolean isSuccess = true;
        LanvoToUnpairingAction connection = this.connection;
        UnpairingListener callback = this.callback;
        CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            connection.unpair(new UnpairingLatchCallback(callback, countDownLatch));
        } catch (Exception e) {
            callback.onError(LanvoToUnpairingUseCase.ErrorCode.SYSTEM_ERROR);
            countDownLatch.countDown();
            isSuccess = false;
            return isSuccess;
        }
        try {
            countDownLatch.await();
            return isSuccess;
        } catch (InterruptedException e) {
            logger.getClass();
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
