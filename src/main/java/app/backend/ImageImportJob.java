/*
 * Finishes importing one received image. It closes the written output, checks the output's size
 * against the request, then takes one of two paths: it records a JPG and NEF pair, or it gathers
 * IPTC, orientation, analysis and HLG details for a single file. The file is then handed to the
 * Android media scanner with a callback that counts down a one-shot latch. The calling thread
 * blocks on that latch and reports the callback's completed flag. An interrupt before or during
 * the scan deletes the file and rethrows, and a successful import fires the completion notifier.
 */
package app.backend;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeResult;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;

import app.metadata.JunoManager;

public final class ImageImportJob implements AutoCloseable {

    public static final Logger2 log = new Logger2(ImageImportJob.class);

    public final FileOutputWriter session;
    public final ListenerNotifier analyzerFactory;
    public final ContextHolder scanner;

    public final SmartDeviceImageRepository pairUriHelper;
    public final DatabaseTransactionRunner resultOutput;
    public final SmartDeviceImageRecord2 request;
    public final CompletionNotifier completion;
    public final RemoteSessionContext metadataRepo;
    public final SmartDeviceImageStore iptcReader;
    public final ImageAnalyzer imageAnalyzer;
    public final ImageSessionHolder transferCoordinator;

    public ImageImportJob(FileOutputWriter session, SmartDeviceImageRecord2 request, ContextHolder scanner,
                   SmartDeviceImageRepository pairUriHelper, DatabaseTransactionRunner resultOutput,
                   CompletionNotifier completion, RemoteSessionContext metadataRepo, SmartDeviceImageStore iptcReader,
                   ListenerNotifier analyzerFactory, ImageAnalyzer imageAnalyzer, ImageSessionHolder transferCoordinator) {
        this.session = session;
        this.scanner = scanner;
        this.pairUriHelper = pairUriHelper;
        this.resultOutput = resultOutput;
        this.request = request;
        this.completion = completion;
        this.metadataRepo = metadataRepo;
        this.iptcReader = iptcReader;
        this.analyzerFactory = analyzerFactory;
        this.imageAnalyzer = imageAnalyzer;
        this.transferCoordinator = transferCoordinator;
    }

    /**
     * Blocking: this returns only after the scan callback releases the latch, unless it throws
     * InterruptedException. False means the file is missing, its size does not match, or the scan
     * did not complete.
     */
    public final boolean importImage() throws InterruptedException {
        // The flag is set before the close, so it is already true when close() runs.
        session.committed = true;

        try {
            session.close();
        } catch (IOException exception) {
            // a failed close is ignored
        }

        if (!session.document.exists()) return false;
        // The expected byte count is carried in request.mediaStoreId. Any difference, for example
        // 4096 expected against 4000 written, rejects the import without deleting the file.
        if (request.mediaStoreId.longValue() != session.document.length()) {
            return false;
        }

        // Checked once before the metadata work. An interrupt here discards the file rather than
        // leaving a half-imported copy.
        if (Thread.currentThread().isInterrupted()) {
            if (session.document.exists()) {
                session.document.delete();
            }

            throw new InterruptedException();
        }

        MediaScanListener listener;
        Boolean hasToneMap;
        int orientation;
        Pair jpgPair;
        Pair nefPair;
        ImageAnalyzeResult iptcFlag;
        // The scan callback counts this down once. The count is one because only one path is
        // scanned.
        CountDownLatch scanResult = new CountDownLatch(1);
        // WAV requests save two records, tagged JPG and NEF, using the same display name, capture
        // date and size.
        if (request.type == SmartDeviceImageType.WAV) {
            String title = UriPathUtils.getLastPathSegment(session.displayName);
            Long jpgId = (Long) metadataRepo.settings
                    .runInTransaction(new RecordSaveAction(metadataRepo, title, session.displayName, request.captureDate, request.mediaStoreId, "JPG"));

            // An id of -1 or below means no record was saved, and that half of the pair is passed
            // on as null.
            if (jpgId > -1L) {
                jpgPair = new Pair<>(jpgId, Uri.parse(session.displayName));
            } else {
                jpgPair = null;
            }

            title = UriPathUtils.getLastPathSegment(session.displayName);
            Long nefId = (Long) metadataRepo.settings
                    .runInTransaction(new RecordSaveAction(metadataRepo, title, session.displayName, request.captureDate, request.mediaStoreId, "NEF"));

            if (nefId > -1L) {
                nefPair = new Pair<>(nefId, Uri.parse(session.displayName));
            } else {
                nefPair = null;
            }

            // A scan runs only above API 29 with an empty content URI. Otherwise the pair is
            // dispatched at once without scanning, and the method reports true even when both
            // halves are null.
            if (Build.VERSION.SDK_INT > 29 && request.contentUri.toString().isEmpty()) {
                listener = new MediaScanCallback(this, request, scanResult, jpgPair, nefPair);
            } else {
                this.pairUriHelper.dispatchImage(jpgPair, nefPair, request.type, null);
                completion.notifyCompletion();
                return true;
            }
        } else {
            String filePath = session.displayName;
            // Only RAW and STILL_JPEG look at IPTC; every other type keeps the flag false.
            if (request.type != SmartDeviceImageType.RAW && request.type != SmartDeviceImageType.STILL_JPEG) {
                hasToneMap = Boolean.FALSE;
            } else {
                Boolean iptcImported;
                // Supplied IPTC counts only when importImage reports that it was written. Its
                // content then decides the flag.
                if (request.iptcData != null) {
                    iptcImported = iptcReader.importImage(session.document.getUri(), request.iptcData, request.type, request.description);
                    hasToneMap = iptcImported ? hasIptcData(request.iptcData) : Boolean.FALSE;
                } else {
                    iptcImported = Boolean.FALSE;
                    hasToneMap = iptcImported;
                }

                // fall back to the IPTC data already stored in the file
                if (!iptcImported) {
                    // When the supplied IPTC was absent or not imported, the flag comes from the
                    // IPTC already in the file. An empty path or a null read
                    // gives false.
                    Boolean iptcFlagAccum = Boolean.FALSE;
                    if (filePath != null && !filePath.isEmpty()) {
                        SmartDeviceImageIptc iptcFull = iptcReader.readIptc(filePath);
                        if (iptcFull != null) {
                            iptcFlagAccum = hasIptcData(iptcFull);
                        }
                    }

                    hasToneMap = iptcFlagAccum;
                }
            }

            // Orientation is read for every non-WAV type and is passed both to the analyzer and to
            // the scan callback.
            orientation = ExifOrientationReader.readOrientation(filePath, request.type);
            // Types other than RAW and STILL_JPEG keep this default-constructed result.
            iptcFlag = new ImageAnalyzeResult();
            if (request.type == SmartDeviceImageType.RAW || request.type == SmartDeviceImageType.STILL_JPEG) {
                iptcFlag = imageAnalyzer.analyzeFile(filePath, orientation, request.locked, request.type);
            }

            int isToneMap = 0;
            // For RAW, the value comes from the file's tags: 1 when IsHLG is true, otherwise 0. It
            // also stays 0 when the manager fails to open or the tags fail to load.
            if (request.type == SmartDeviceImageType.RAW) {
                JunoManager hdrSession = transferCoordinator.session.resources.junoManager;
                if (hdrSession.open()) {
                    if (hdrSession.loadTags(filePath))
                        isToneMap = hdrSession.getJunoInstance().IsHLG() ? 1 : 0;
                    // Closed only on the path where open() succeeded.
                    hdrSession.close();
                }
            }
            listener = new ImageScanCallback(this, request, scanResult, hasToneMap, orientation, iptcFlag, isToneMap);
        }

        // A null MIME type array leaves the scanner to infer the type from the file name.
        MediaScannerConnection.scanFile(scanner.context, new String[]{session.displayName}, null, listener);

        try {
            // There is no timeout here; this returns only once the listener counts down.
            scanResult.await();
        } catch (InterruptedException interrupted) {
            if (session.document.exists()) {
                session.document.delete();
            }

            throw interrupted;
        }

        // Read after the latch releases, which makes the callback's write to completed visible
        // here.
        boolean completed = listener.completed;
        if (completed) {
            completion.notifyCompletion();
        }

        return completed;
    }

    @Override
    public final void close() throws IOException {
        this.session.close();
    }

    /**
     * Returns true when at least one of the 17 text fields is non-empty, and false for null input.
     * Each field must be non-null, since isEmpty is called on it, and the checks stop at the first
     * non-empty field.
     */
    public static Boolean hasIptcData(SmartDeviceImageIptc iptcFull) {
        boolean iptcFlag = false;
        if (iptcFull != null) {
            if (!iptcFull.description.isEmpty() || !iptcFull.event.isEmpty() || !iptcFull.headline.isEmpty() || !iptcFull.title.isEmpty() || !iptcFull.city.isEmpty() ||
                    !iptcFull.provinceOrState.isEmpty() || !iptcFull.country.isEmpty() || !iptcFull.category.isEmpty() || !iptcFull.supplementalCategories.isEmpty() || !iptcFull.creator.isEmpty() ||
                    !iptcFull.creatorsJobTitle.isEmpty() || !iptcFull.descriptionWriter.isEmpty() || !iptcFull.credit.isEmpty() || !iptcFull.source.isEmpty() || !iptcFull.jobID.isEmpty() ||
                    !iptcFull.keywords.isEmpty() || !iptcFull.instructions.isEmpty()) {
                iptcFlag = true;
            }

        }

        return iptcFlag;
    }
}
