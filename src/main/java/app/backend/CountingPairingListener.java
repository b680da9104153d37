/*
 * Wraps another pairing listener and forwards each callback to it unchanged. It also counts down a
 * shared latch when pairing ends, whether by completion or by error, so another thread can block
 * until the outcome is known.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

import java.util.concurrent.CountDownLatch;

public final class CountingPairingListener implements app.lanvoto.PairingListener {
    public final app.lanvoto.PairingListener delegate;
    public final CountDownLatch doneSignal;

    public CountingPairingListener(app.lanvoto.PairingListener delegate, CountDownLatch doneSignal) {
        this.delegate = delegate;
        this.doneSignal = doneSignal;
    }

    @Override
    public final void onPairingStarted(String phase, int step, String message) {
        // Progress only, so the latch is left alone here.
        delegate.onPairingStarted(phase, step, message);
    }

    @Override
    public final void onPairingCompleted(String tokenId, String deviceName) {
        // The delegate runs first, so a thread waiting on the latch resumes only after the
        // delegate has handled the result.
        delegate.onPairingCompleted(tokenId, deviceName);
        doneSignal.countDown();
    }

    @Override
    public final void onError(LanvoToPairingUseCase.ErrorCode errorCode) {
        delegate.onError(errorCode);
        doneSignal.countDown();
    }
}
