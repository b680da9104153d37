/*
 * Wraps an unpairing listener so that a waiting thread can block on a CountDownLatch until a
 * result arrives. Completion and error are both forwarded to the delegate first, and each then
 * counts the latch down once.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase;

import java.util.concurrent.CountDownLatch;

/**
 * 処理完了時にラッチをカウントダウンするアンペアリングコールバック
 */
public final class UnpairingLatchCallback implements app.lanvoto.UnpairingListener {
    public final app.lanvoto.UnpairingListener delegate;
    public final CountDownLatch latch;

    public UnpairingLatchCallback(app.lanvoto.UnpairingListener delegate, CountDownLatch latch) {
        this.delegate = delegate;
        this.latch = latch;
    }

    @Override
    public final void onCompleted() {
        // The delegate runs before countDown, so an awaiting thread resumes only after the
        // delegate has returned. If the delegate throws, the latch is not counted down.
        delegate.onCompleted();
        latch.countDown();
    }

    @Override
    public final void onError(LanvoToUnpairingUseCase.ErrorCode errorCode) {
        delegate.onError(errorCode);
        latch.countDown();
    }
}
