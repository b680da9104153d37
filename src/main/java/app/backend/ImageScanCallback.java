/*
 * Turns a finished media scan into database rows. The image row is written first through
 * importService.resultOutput, and its id then feeds the analysis row for locked still JPEGs. The
 * id and the content Uri then go to the image repository.
 */
package app.backend;

import android.net.Uri;
import android.util.Pair;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.util.concurrent.CountDownLatch;

/**
 * MediaScanner のスキャン完了後に画像を DB へ保存し、
 * 結果を completed に記録して latch を解放する。
 */
public final class ImageScanCallback extends MediaScanListener {

    public final ImageImportJob importService;
    /**
     * Passed unchanged to SaveSmartDeviceImageTask, as are mediaStoreId and orientation.
     */
    public final Boolean ignoreDuplicates;
    public final int mediaStoreId;
    /**
     * Its imageId is overwritten with the saved row id before the analysis save.
     */
    public final ImageAnalyzeResult analyzeResult;
    public final int orientation;

    public ImageScanCallback(
            ImageImportJob importService,
            SmartDeviceImageRecord2 record,
            CountDownLatch latch,
            Boolean ignoreDuplicates,
            int mediaStoreId,
            ImageAnalyzeResult analyzeResult,
            int orientation) {
        super(record, latch);
        this.importService = importService;
        this.ignoreDuplicates = ignoreDuplicates;
        this.mediaStoreId = mediaStoreId;
        this.analyzeResult = analyzeResult;
        this.orientation = orientation;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        ImageImportJob.log.getClass();
        try {
            if (uri != null) {
                SaveSmartDeviceImageTask saveDBTask = new SaveSmartDeviceImageTask(
                        importService, record,
                        uri, path,
                        UriPathUtils.getLastPathSegment(path),
                        ignoreDuplicates, mediaStoreId, analyzeResult, orientation);
                // The task must return a Long. A null result makes the unboxing on the next line
                // throw, which lands in the catch and leaves completed as it was.
                Long result = (Long) importService.resultOutput.runInTransaction(saveDBTask);
                long imageId = result;
                // The analysis save must follow the image save because it needs imageId. Any other
                // type, or an unlocked JPEG, skips it.
                if (record.type == SmartDeviceImageType.STILL_JPEG && record.locked) {
                    analyzeResult.imageId = imageId;
                    ListenerNotifier listenerNotifier = importService.analyzerFactory;
                    AnalysisResultSaveTask analysisSaveTask = new AnalysisResultSaveTask(listenerNotifier, record.title, analyzeResult);
                    Long invoke = (Long) listenerNotifier.taskQueue.runInTransaction(analysisSaveTask);
                    invoke.longValue();
                }
                SmartDeviceImageRepository pairUriHelper = importService.pairUriHelper;
                Pair<Long, Uri> pair = new Pair<>(result, uri);
                pairUriHelper.dispatchImage(pair, null, record.type, record.iptcData);
                completed = true;
            } else {
                completed = false;
            }
        } catch (Exception unused) {
            ImageImportJob.log.getClass();
        } finally {
            // Runs on every path, so a thread waiting on the latch is released even after a
            // failure.
            latch.countDown();
        }
    }
}
