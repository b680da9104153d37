/*
 * Passes a bulb exposure's start notification to a CountDownLatch: onStarted counts the stored
 * latch down once, releasing any thread that awaits it.
 */
package app.liveview.actions;

import java.util.concurrent.CountDownLatch;

import camera.ptpclient.BulbExposure;

/**
 * CountDownStartListener
 * <p>
 * BulbExposure の開始時に CountDownLatch をカウントダウンするリスナーです。</p>
 */
public final class CountDownStartListener implements BulbExposure.StartListener {


    public CountDownStartListener(CountDownLatch ctrl) {
        this.latch = ctrl;
    }


    @Override
    public final void onStarted() {
        latch.countDown();
    }

    public final CountDownLatch latch;
}
