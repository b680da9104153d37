/*
 * Scan listener for a JPG and NEF pair. When the media scanner finds the file, it dispatches the
 * pair, then releases the waiting import in every case.
 */
package app.backend;

import android.net.Uri;
import android.util.Pair;

import java.util.concurrent.CountDownLatch;

public final class MediaScanCallback extends MediaScanListener
{
    public final ImageImportJob owner2;
    public final Pair jpgPair;
    public final Pair nefPair;

    public MediaScanCallback(ImageImportJob owner2, SmartDeviceImageRecord2 request, CountDownLatch latch, Pair jpgPair, Pair nefPair) {
        super(request, latch);

        this.owner2 = owner2;
        this.jpgPair = jpgPair;
        this.nefPair = nefPair;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        try {
            // A null URI means the scan failed, so nothing is dispatched and completed is false.
            if (uri != null) {
                owner2.pairUriHelper.dispatchImage(jpgPair, nefPair, record.type, null);
                this.completed = true;
            } else {
                this.completed = false;
            }
        } catch (Exception exception) {
            // the scan result is left as it was
            return;
        } finally {
            // This runs even after the early return in the catch, so importImage is released on
            // every path.
            this.latch.countDown();
        }
    }
}
