/*
 * Forwards every LanvoToConnectListener event to a wrapped listener and also counts down a latch
 * when the connection attempt ends, so a thread blocked in await can resume once the outcome is
 * known. Only onCompleted, onError, onPairingRevoked and onPairingUpdateFailed count down; the
 * four progress events only forward.
 */
package app.backend;

import app.lanvoto.LanvoToConnectListener;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase;

import java.util.concurrent.CountDownLatch;

public final class CountDownCallback implements LanvoToConnectListener {
    public final LanvoToConnectListener delegate;
    public final CountDownLatch latch;

    public CountDownCallback(LanvoToConnectListener lanvoToCallback, CountDownLatch countDownLatch) {
        this.delegate = lanvoToCallback;
        this.latch = countDownLatch;
    }

    @Override
    public final void onCompleted() {
        // The delegate runs before countDown, so a thread released from await sees what the
        // delegate did; if the delegate throws, the latch is not counted down.
        this.delegate.onCompleted();
        this.latch.countDown();
    }

    @Override
    public final void onError(LanvoToConnectUseCase.ErrorCode errorCode) {
        this.delegate.onError(errorCode);
        this.latch.countDown();
    }

    @Override
    public final void onGetInfo(String str, String str2) {
        this.delegate.onGetInfo(str, str2);
    }

    @Override
    public final void onPairingRevoked() {
        this.delegate.onPairingRevoked();
        this.latch.countDown();
    }

    @Override
    public final void onPairingUpdateFailed() {
        this.delegate.onPairingUpdateFailed();
        this.latch.countDown();
    }

    @Override
    public final void onPaused() {
        this.delegate.onPaused();
    }

    @Override
    public final void onResponse() {
        this.delegate.onResponse();
    }

    @Override
    public final void onResumed() {
        this.delegate.onResumed();
    }
}
