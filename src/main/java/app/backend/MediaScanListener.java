/*
 * Base for media-scan completion listeners that carries the image record being scanned and a
 * CountDownLatch; completed is initialised to false.
 */
package app.backend;

import android.media.MediaScannerConnection;

import java.util.concurrent.CountDownLatch;

public abstract class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public boolean completed = false;
    public final SmartDeviceImageRecord2 record;
    public final CountDownLatch latch;

    public MediaScanListener(SmartDeviceImageRecord2 smartDeviceImageRecord2, CountDownLatch countDownLatch) {
        this.record = smartDeviceImageRecord2;
        this.latch = countDownLatch;
    }
}
