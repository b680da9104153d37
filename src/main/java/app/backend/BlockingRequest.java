/*
 * Starts a delayed capture through the stored capture controller and hands the caller's listener
 * and latch to a RemoteShootingErrorHandler. The other three controllers go to the superclass.
 */
package app.backend;

import java.util.concurrent.CountDownLatch;

import shooting.RemoteShootingLog;

public final class BlockingRequest extends RemoteShootingLog {

    public final BurstCaptureController dispatcher;

    public BlockingRequest(
            BurstCaptureController captureUseCase,
            LiveViewAutoFocusController afUseCase,
            LiveViewController liveViewUseCase,
            LiveViewSettingsSync control) {
        super(afUseCase, liveViewUseCase, control);
        this.dispatcher = captureUseCase;
    }

    public void dispatch(
            int delay, CountDownLatch latch,
            SingleShotShootingListener listener) {
        try {
            dispatcher.capture(delay, new RemoteShootingErrorHandler(this, listener, latch));
        } catch (Exception unused) {
            RemoteShootingLog.log.getClass();
            // Counting down here releases any thread waiting on the latch when capture throws
            // before any handler can run.
            latch.countDown();
        }
    }
}
