/*
 * Finishes a written image file and records its metadata. writeMetadata closes the
 * FileOutputWriter and, for RAW and still JPEG images, imports or reads IPTC data and runs image
 * analysis. It reads the orientation for every image, checks RAW files for HLG, then starts a
 * media scan and blocks until the scan listener releases a latch. The IPTC flag, orientation,
 * analysis result and HLG flag all go to MediaScanCompletionListener, whose scanned field becomes
 * the result. If the thread is found interrupted after the close, or is interrupted during the
 * wait, the file is deleted and InterruptedException propagates.
 */
package app.backend;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;

import app.metadata.JunoManager;

public final class ImageMetadataWriter implements AutoCloseable {

    public static final TagLogger logger = new TagLogger(ImageMetadataWriter.class);
    public final FileOutputWriter source;
    public final ContextHolder mediaScanner;
    public final SmartDeviceImageRepository iptcReader;
    public final SmartDeviceImageStore iptcParser;
    public final DatabaseTransactionRunner xmpReader;
    public final ListenerNotifier exifReader;
    public final SmartDeviceImageInfo2 imageInfo;
    public final ImageAnalyzer analyzer;
    public final ImageSessionHolder analyzerHolder;

    public ImageMetadataWriter(FileOutputWriter writer, SmartDeviceImageInfo2 info, ContextHolder contextHolder, SmartDeviceImageRepository repository, SmartDeviceImageStore imageInfoWriter, DatabaseTransactionRunner transactionRunner, ListenerNotifier exifReader, ImageAnalyzer imageAnalyzer, ImageSessionHolder imageSessionHolder) {
        this.source = writer;
        this.mediaScanner = contextHolder;
        this.iptcReader = repository;
        this.xmpReader = transactionRunner;
        this.imageInfo = info;
        this.iptcParser = imageInfoWriter;
        this.exifReader = exifReader;
        this.analyzer = imageAnalyzer;
        this.analyzerHolder = imageSessionHolder;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    public boolean writeMetadata() throws InterruptedException {
        Boolean hasIptc = Boolean.FALSE;
        boolean isHlg = false;

        // The output is marked committed before closing. A close failure is only logged, and
        // whether the document exists then decides the outcome.
        source.committed = true;
        try {
            source.close();
        } catch (IOException unused) {
            FileOutputWriter.log.getClass();
        }
        // A missing file returns false without any scan.
        if (!source.document.exists()) {
            return false;
        }
        // isInterrupted leaves the flag set. The partial file is removed before the exception is
        // thrown.
        if (Thread.currentThread().isInterrupted()) {
            if (source.document.exists()) {
                source.document.delete();
            }
            throw new InterruptedException();
        }

        if (imageInfo.imageType == SmartDeviceImageType.RAW || imageInfo.imageType == SmartDeviceImageType.STILL_JPEG) {
            Boolean applied;
            Boolean importedHasIptc;
            // IPTC data supplied with the image info is imported into the file, and importImage's
            // Boolean tells whether that worked.
            if (imageInfo.iptc != null) {
                SmartDeviceImageStore imageInfoWriter = iptcParser;
                Uri uri = source.document.getUri();
                SmartDeviceImageInfo2 info = imageInfo;
                applied = imageInfoWriter.importImage(uri, info.iptc, info.imageType, info.creator);
                // Example: if the import succeeds and iptc has only a non-empty title, this is
                // TRUE. If the import fails, this is FALSE and the fallback below decides.
                importedHasIptc = applied.booleanValue() ? hasIptcData(imageInfo.iptc) : hasIptc;
            } else {
                applied = hasIptc;
                importedHasIptc = applied;
            }
            // Fall back to the IPTC data embedded in the written file.
            if (!applied) {
                String str = source.displayName;
                // Without a display name there is no fallback read, so hasIptc stays FALSE.
                if (str != null && !str.isEmpty()) {
                    SmartDeviceImageIptc readIptc = iptcParser.readIptc(str);
                    if (readIptc != null) {
                        hasIptc = hasIptcData(readIptc);
                    }
                }
            } else {
                hasIptc = importedHasIptc;
            }
        }
        // The orientation is read for every image type and reused by both the analysis and the
        // scan listener.
        int readOrientation = ExifOrientationReader.readOrientation(source.displayName, imageInfo.imageType);
        // Image types other than RAW and still JPEG keep this empty result.
        ImageAnalyzeResult imageAnalyzeResult = new ImageAnalyzeResult();
        SmartDeviceImageType imageType2 = imageInfo.imageType;
        if (imageType2 == SmartDeviceImageType.RAW || imageType2 == SmartDeviceImageType.STILL_JPEG) {
            imageAnalyzeResult = this.analyzer.analyzeFile(source.displayName, readOrientation, imageInfo.transferred, imageType2);
        }
        if (imageInfo.imageType == SmartDeviceImageType.RAW) {
            String str2 = source.displayName;
            JunoManager junoManager = this.analyzerHolder.session.resources.junoManager;
            // The manager is closed only when open succeeded, and the HLG flag is read only when
            // tags load for this file.
            if (junoManager.open()) {
                if (junoManager.loadTags(str2)) {
                    isHlg = junoManager.getJunoInstance().IsHLG();
                }
                junoManager.close();
            }
        }
        // This latch has a count of one, so await returns once it is counted down. The listener is
        // the only code given this latch.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The IPTC flag, orientation, analysis result and HLG flag (as 1 or 0) are passed to the
        // listener together with the latch.
        MediaScanCompletionListener scanListener = new MediaScanCompletionListener(
                        this, this.imageInfo, countDownLatch, hasIptc, readOrientation, imageAnalyzeResult, isHlg ? 1 : 0);
            // The MIME type array is null, so the scanner infers the type from the file extension.
            MediaScannerConnection.scanFile(this.mediaScanner.context, new String[]{this.source.displayName}, null, scanListener);
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // An interrupt during the wait deletes the file and rethrows, so no result is
                // returned.
                if (source.document.exists()) {
                    source.document.delete();
                }
                throw e;
            }
        // The outcome is whatever the listener has stored in scanned.
        return scanListener.scanned;
    }

    /**
     * Returns true when any of the seventeen text fields is non-empty and false for null input.
     * Each field must be non-null, since isEmpty is called on it. Example: only city set gives
     * true, and all fields empty gives false.
     */
    public static Boolean hasIptcData(final SmartDeviceImageIptc smartDeviceImageIptc) {
        if (smartDeviceImageIptc == null) {
            return false;
        } else if (!smartDeviceImageIptc.creator.isEmpty() ||
                !smartDeviceImageIptc.jobID.isEmpty() ||
                !smartDeviceImageIptc.title.isEmpty() ||
                !smartDeviceImageIptc.headline.isEmpty() ||
                !smartDeviceImageIptc.city.isEmpty() ||
                !smartDeviceImageIptc.description.isEmpty() ||
                !smartDeviceImageIptc.creatorsJobTitle.isEmpty() ||
                !smartDeviceImageIptc.credit.isEmpty() ||
                !smartDeviceImageIptc.keywords.isEmpty() ||
                !smartDeviceImageIptc.supplementalCategories.isEmpty() ||
                !smartDeviceImageIptc.descriptionWriter.isEmpty() ||
                !smartDeviceImageIptc.instructions.isEmpty() ||
                !smartDeviceImageIptc.source.isEmpty() ||
                !smartDeviceImageIptc.category.isEmpty() ||
                !smartDeviceImageIptc.country.isEmpty() ||
                !smartDeviceImageIptc.provinceOrState.isEmpty() ||
                !smartDeviceImageIptc.event.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
