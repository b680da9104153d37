/*
 * Handles the media scanner's completion for one saved image. It stores the image record in a
 * transaction. For a transferred still JPEG it also saves the analysis result under the new image
 * id. It then notifies listeners with the id and content URI. The latch is counted down on every
 * outcome, so a thread waiting on it is always released.
 */
package app.backend;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Pair;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.util.concurrent.CountDownLatch;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Becomes true only after the save and the notification complete. It stays false on a null URI
     * or when any step throws.
     */
    public boolean scanned;
    public final SmartDeviceImageInfo2 request;
    public final CountDownLatch latch;
    public final Boolean isPrimary;
    public final int index;
    public final ImageAnalyzeResult analyzeResult;
    public final int sequence;
    public final ImageMetadataWriter owner;

    public MediaScanCompletionListener(ImageMetadataWriter owner, SmartDeviceImageInfo2 request, CountDownLatch latch, Boolean isPrimary, int index, ImageAnalyzeResult analyzeResult, int sequence) {
        this.owner = owner;
        this.scanned = false;
        this.request = request;
        this.latch = latch;
        this.isPrimary = isPrimary;
        this.index = index;
        this.analyzeResult = analyzeResult;
        this.sequence = sequence;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        try {
            if (uri != null) {
                // The transaction's result is cast to Long and then unboxed into imageIdValue. A
                // null result therefore throws NullPointerException, which the catch absorbs,
                // leaving scanned false.
                Long imageId = (Long) owner.xmpReader.runInTransaction(new SmartDeviceImageSaveTask(owner, this.request, uri, path, UriPathUtils.getLastPathSegment(path), this.isPrimary, this.index, this.analyzeResult, this.sequence));
                long imageIdValue = imageId;
                SmartDeviceImageInfo2 request = this.request;
                // The new id is written into the analysis result before that result is saved, so
                // the stored analysis points at this image. Other image types, and images not
                // marked transferred, skip this save.
                if (request.imageType == SmartDeviceImageType.STILL_JPEG && request.transferred) {
                    this.analyzeResult.imageId = imageIdValue;
                    ListenerNotifier notifier = owner.exifReader;
                    notifier.taskQueue.runInTransaction(new AnalysisResultSaveTask(notifier, this.request.caption, this.analyzeResult));
                }
                owner.iptcReader.notifyListeners(new Pair<>(imageId, uri), this.request.imageType, this.request.iptc);
                this.scanned = true;
                return;
            }
            // The scanner passes a null URI when a scan fails, so nothing is saved and no listener
            // is told.
            this.scanned = false;
        } catch (Exception e) {
            // failures are ignored; the latch is still released below
        } finally {
            this.latch.countDown();
        }
    }
}
