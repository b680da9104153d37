/*
 * Runs a repeating upload cycle that moves files queued in a local table from a connected camera
 * to a remote asset service. start() builds a single-thread executor, a HandlerThread with a
 * WorkerHandler, and a Timer that runs PollTimerTask at once and then every 10 seconds; stop()
 * tears these down and cancels any running upload. checkConnection checks the camera and the
 * network, reconciles stored rows with the camera's metadata list, then takes rows one at a time
 * from uploadRepository.next() and runs uploadSummary for each on the executor, waiting for each
 * result before taking the next. uploadSummary fetches the file's details and marks the row
 * UPLOADING, then creates asset entries if none are stored. It pipes the camera's bytes into the
 * uploader and records success or an error on the row. The lock guards activeUpload, which is the
 * link that cancelCurrentUpload, stop and syncObjectStatus use to stop the file currently being
 * sent.
 */
package app.backend;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.HandlerThread;
import android.util.Pair;

import camera.objecthandle.ObjectDateTime;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary;
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailForDuringRecordingUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCyclicUploadQueuedFilesUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUploadUseCase;
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus;

import app.lanvoto.CreateAssetDefault;
import app.lanvoto.CreateAssetFailure;
import app.lanvoto.CreateAssetResult;
import app.lanvoto.CreateAssetSuccess;
import app.lanvoto.CyclicUploadDefault;
import app.lanvoto.CyclicUploadFailure;
import app.lanvoto.CyclicUploadListener;
import app.lanvoto.CyclicUploadResult;
import app.lanvoto.CyclicUploadSuccess;
import app.lanvoto.UploadFailure;
import app.lanvoto.UploadIdle;
import app.lanvoto.UploadResult;
import app.lanvoto.UploadSuccess;
import app.importing.ExtractFunction;

import java.io.IOException;
import java.io.PipedInputStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class LanvoToCyclicUploader {

    public static final TagLogger LOG = new TagLogger(LanvoToCyclicUploader.class);

    /**
     * Period passed to Timer.schedule in start(), with a first delay of 0, so the poll task runs
     * immediately and then every 10,000 ms (10 s).
     */
    private static final int QUEUE_SCAN_INTERVAL_MILLIS = 10_000;

    /**
     * Starts as an EmptyCyclicUploadListener, so onCyclicUploadStatus and onError can be called
     * without a null check. It is public and non-final, so callers may swap it.
     */
    public CyclicUploadListener uploadCallback = new EmptyCyclicUploadListener();

    public final Context context;

    public final LanvoToAssetUploader createAssetUseCase;

    public final LanvoToUploader streamUseCase;

    public final LanvoToUploadManager uploadRepository;

    /**
     * Called afresh at each use rather than cached. Every caller in this class checks the result
     * for null, and treats null either as CAMERA_ERROR or as nothing to cancel.
     */
    public final Supplier<StreamFileDataController> cameraSupplier;

    public HandlerThread handlerThread;

    public WorkerHandler handler;

    public Timer timer;

    /**
     * Null before the first start() and after stop(). start() replaces it with a new single-thread
     * executor, and checkConnection compares it with the copy it captured to detect a stop or
     * restart.
     */
    public ExecutorService executor = null;

    /**
     * Held while activeUpload is read or written, and while checkConnection picks the next row and
     * submits it. This keeps the row and its future paired for anyone cancelling.
     */
    public final Object lock = new Object();

    /**
     * Set by checkConnection for each submitted row. syncObjectStatus matches its retryCount
     * against an object handle, and cancelCurrentUpload passes its timeMillis as a summary id.
     * Nothing in this class resets it to null.
     */
    public FutureKey activeUpload;

    /**
     * start() resets it to false on every call.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Only stores the collaborators; no thread, timer or executor exists until start() is called.
     */
    public LanvoToCyclicUploader(Context context,
                                 LanvoToAssetUploader createAssetUseCase,
                                 LanvoToUploader streamUseCase,
                                 LanvoToUploadManager uploadRepository,
                                 Supplier<StreamFileDataController> cameraSupplier) {
        this.context = context;
        this.createAssetUseCase = createAssetUseCase;
        this.streamUseCase = streamUseCase;
        this.uploadRepository = uploadRepository;
        this.cameraSupplier = cameraSupplier;
    }

    /**
     * Reconciles one stored row with the camera's current view of the same object handle. It
     * returns quietly when no row exists, when the row is NORMAL or ERROR, or when getObjectInfo
     * fails. Otherwise it compares modification dates and picks an action by upload status.
     */
    public final void syncObjectStatus(int objectHandle) {
        LanvoToUploadSummary summary = uploadRepository.uploadDao.findByIndex(objectHandle);
        if (summary == null) return;

        SmartDeviceImageUploadStatus status = summary.uploadStatus;
        if (status != SmartDeviceImageUploadStatus.NORMAL && status != SmartDeviceImageUploadStatus.ERROR) {
            CyclicUploadResult result = getObjectInfo(objectHandle);
            // Any failure from getObjectInfo (no controller, camera disconnected, store not
            // available, invalid handle) leaves the row untouched.
            if (result.hasData()) {
                CameraImageDetail detail = (CameraImageDetail) ((CyclicUploadSuccess) result).value;
                // If either date is missing the two cannot be compared, so only onUpdateUploadedSize
                // runs below.
                if (detail.modifiedDate != null && summary.modificationDate != null) {
                    // The file on the camera is unchanged
                    if (detail.modifiedDate.compareTo(summary.modificationDate) == 0) {
                        return;
                    }
                    // Reached only when both dates exist and differ, meaning the camera's file was
                    // modified after the row was stored.
                    switch (summary.uploadStatus) {
                        case UPLOADED:
                            List<Integer> objectHandles = List.of(objectHandle);
                            // QueryTransform runs over a one-element list inside a single
                            // transaction. A null or empty result list means listener.onDeleted is
                            // not called.
                            List deleted = (List) uploadRepository.transactions.runInTransaction(
                                    new QueryTransform(uploadRepository, objectHandles));
                            if (deleted != null && !deleted.isEmpty()) {
                                uploadRepository.listener.onDeleted(deleted);
                            }
                            break;
                        case WAITING_UPLOAD:
                            long fileSize = detail.fileSize;
                            // The row's uploaded size is set to the camera's current file size.
                            uploadRepository.onUpdateUploadedSize(summary.id, fileSize);
                            break;
                        case UPLOADING:
                            // Held so activeUpload cannot be replaced between the match and the
                            // cancel. The running upload is stopped only when its retryCount
                            // equals this object handle and streamUseCase.cancel() returns
                            // true. The row is then set to ERROR with increaseRetry true.
                            synchronized (lock) {
                                if (activeUpload != null
                                        && activeUpload.retryCount == summary.objectHandle
                                        && streamUseCase.cancel()) {
                                    long id = summary.id;
                                    uploadRepository.onError(
                                            id,
                                            SmartDeviceImageUploadStatus.ERROR,
                                            true,
                                            LanvoToUploadErrorCause.OTHER);
                                    createAssetUseCase.cancel();
                                    cancelStreamFileData(activeUpload.retryCount);
                                    activeUpload.future.cancel(true);
                                }
                            }
                            // Runs whether or not the cancel above happened, so an UPLOADING row
                            // always gets the camera's current size.
                            uploadRepository.onUpdateUploadedSize(summary.id, detail.fileSize);
                            break;
                        // Any other status, such as a value outside these three, leaves the row as
                        // it was.
                        default:
                            break;
                    }
                    // Returning here keeps the size update after the date check from running a
                    // second time.
                    return;
                }
                // Reached only when one of the two dates is null; the size is then updated without
                // comparing dates.
                uploadRepository.onUpdateUploadedSize(summary.id, detail.fileSize);
            }
        }
    }

    /**
     * Blocks until the camera returns its whole metadata list, then maps the outcome. A missing
     * controller, a null pair, or a pair with both halves null gives CAMERA_ERROR. A present list
     * gives success. FAILED_COMMUNICATION_TO_CAMERA gives CAMERA_DISCONNECTED and
     * STORE_NOT_AVAILABLE keeps its name. Other error codes give CAMERA_ERROR, an
     * ExecutionException gives SYSTEM_ERROR, and interruption or cancellation gives
     * CyclicUploadDefault.
     */
    public final CyclicUploadResult loadMetaDataList() {
        StreamFileDataController controller = cameraSupplier.get();
        CyclicUploadResult result;
        if (controller == null) {
            result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
        } else {
            CompletableFuture future = controller.getMetaDataList();

            try {
                // future.get() has no timeout, so the calling thread waits for as long as the
                // camera takes to answer.
                Pair pair = (Pair) future.get();
                if (pair == null) {
                    result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
                } else {
                    List first = (List) pair.first;
                    CameraImageManagementRepository.ReceiveImageErrorCode second =
                            (CameraImageManagementRepository.ReceiveImageErrorCode) pair.second;
                    // The list takes precedence, so a pair carrying both a list and an error code
                    // counts as success.
                    if (first != null) {
                        result = new CyclicUploadSuccess(first);
                    } else if (second != null) {
                        switch (second) {
                            case FAILED_COMMUNICATION_TO_CAMERA:
                                result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_DISCONNECTED);
                                break;
                            case STORE_NOT_AVAILABLE:
                                result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.STORE_NOT_AVAILABLE);
                                break;
                            default:
                                result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
                        }
                    } else {
                        result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
                    }
                }
            } catch (ExecutionException e) {
                result = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR);
            } catch (InterruptedException | CancellationException e) {
                result = new CyclicUploadDefault();
            }
        }

        if (result.hasData()) {
            List metaDataList = (List) ((CyclicUploadSuccess) result).value;
            // Each metadata entry is mapped through ExtractFunction(6). The resulting list is
            // handed to FilteredQuery in one transaction, and any non-empty result goes to
            // listener.onUpdated.
            List objectDateTimeList = (List) metaDataList.stream()
                    .map(new ExtractFunction(6))
                    .collect(Collectors.toList());
            LOG.getClass();
            List updated = (List) uploadRepository.transactions.runInTransaction(
                    new FilteredQuery(uploadRepository, objectDateTimeList));
            if (updated != null && !updated.isEmpty()) {
                uploadRepository.listener.onUpdated(updated);
            }
            // The list itself is not passed on; callers only learn that the refresh succeeded.
            return new CyclicUploadSuccess(null);
        } else {
            LOG.getClass();
            if (result instanceof CyclicUploadFailure) {
                CyclicUploadFailure error = (CyclicUploadFailure) result;
                // Of all failures, only STORE_NOT_AVAILABLE touches the table. It runs
                // FilteredQuery with an empty list in place of the camera's entries.
                if (error.error == LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.STORE_NOT_AVAILABLE) {
                    List updated = (List) uploadRepository.transactions.runInTransaction(
                            new FilteredQuery(uploadRepository, Collections.emptyList()));
                    if (updated != null && !updated.isEmpty()) {
                        uploadRepository.listener.onUpdated(updated);
                    }
                }
            }

            // Failures and defaults are returned as received, so checkConnection can stop the
            // cycle on them.
            return result;
        }
    }

    /**
     * Reports true whenever the system service, the active network or its capabilities are
     * missing. It reports false only when the active network has Wi-Fi or cellular transport; a
     * network with only some other transport counts as unavailable.
     */
    public final boolean isNetworkUnavailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return true;
        } else {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return true;
            } else {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities == null) {
                    return true;
                } else {
                    // Neither Wi-Fi nor cellular transport
                    return !capabilities.hasTransport(1) && !capabilities.hasTransport(0);
                }
            }
        }
    }

    /**
     * Does nothing when no camera controller is present, so it can be called while the camera is
     * gone.
     */
    public final void cancelStreamFileData(int objectHandle) {
        StreamFileDataController controller = cameraSupplier.get();
        if (controller != null) {
            controller.cancelStreamFileData(objectHandle);
        }
    }

    /**
     * Returns the numeric handle inside the ObjectDateTime's object handle, boxed. A null argument
     * throws NullPointerException.
     */
    public static Integer getSummaryId(ObjectDateTime next) {
        return next.getObjectHandle().getHandle();
    }

    /**
     * Runs under the lock so activeUpload does not change while it is cancelled. Without an active
     * upload, only onFailUpload with an empty list runs.
     */
    public final void cancelCurrentUpload() {
        synchronized (lock) {
            if (this.activeUpload != null) {
                // The result of streamUseCase.cancel() picks the branch. When it is true,
                // onFailUpload gets an empty list, the asset request is cancelled, and
                // cancel(true) interrupts the executor thread running uploadSummary.
                if (streamUseCase.cancel()) {
                    uploadRepository.onFailUpload(Collections.emptyList());
                    this.createAssetUseCase.cancel();
                    this.activeUpload.future.cancel(true);
                } else {
                    // In this branch only the active upload's timeMillis value goes to
                    // onFailUpload, and neither the asset request nor the future is
                    // cancelled.
                    List<Long> summaryIds = List.of(this.activeUpload.timeMillis);
                    uploadRepository.onFailUpload(summaryIds);
                }

                // Runs in both branches, so every camera stream is cancelled whenever an upload
                // was recorded, even when the uploader refused to cancel.
                StreamFileDataController controller = cameraSupplier.get();
                if (controller != null) {
                    controller.cancelAllStreamFileData();
                }
            } else {
                uploadRepository.onFailUpload(Collections.emptyList());
            }
        }
    }

    /**
     * Turns a cycle error into the stored retry flag and cause, then marks the row ERROR. For
     * example, STORE_NOT_AVAILABLE gives increaseRetry true with NO_SUCH_FILE_IN_CAMERA.
     * UNABLE_TO_UPLOAD_DUE_TO_PAUSED gives increaseRetry false with CREATED_DURING_PAUSED.
     * NETWORK_DISCONNECTED falls to the default: increaseRetry true with OTHER.
     */
    public final void reportUploadError(long summaryId, CyclicUploadFailure result) {
        boolean increaseRetry;
        LanvoToUploadErrorCause cause;
        switch (result.error) {
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
                increaseRetry = false;
                cause = LanvoToUploadErrorCause.CREATED_DURING_PAUSED;
                break;
            case INVALID_OBJECT_HANDLE:
            case STORE_NOT_AVAILABLE:
                increaseRetry = true;
                cause = LanvoToUploadErrorCause.NO_SUCH_FILE_IN_CAMERA;
                break;
            default:
                increaseRetry = true;
                cause = LanvoToUploadErrorCause.OTHER;
        }
        uploadRepository.onError(summaryId, SmartDeviceImageUploadStatus.ERROR, increaseRetry, cause);
    }

    /**
     * Asks the camera for one object's details without a future and maps the pair the same way
     * loadMetaDataList does. It also passes INVALID_OBJECT_HANDLE through as its own code, which
     * reportUploadError later turns into NO_SUCH_FILE_IN_CAMERA.
     */
    public final CyclicUploadResult getObjectInfo(int objectHandle) {
        StreamFileDataController controller = cameraSupplier.get();
        if (controller == null) {
            return new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
        } else {
            Pair<CameraImageDetail, CameraImageDetailForDuringRecordingUseCase.ErrorCode> result = controller.getObjectInfo(objectHandle);
            if (result == null) {
                return new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
            } else if (result.first != null) {
                return new CyclicUploadSuccess(result.first);
            } else {
                switch (result.second) {
                    case FAILED_COMMUNICATION_TO_CAMERA:
                        return new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_DISCONNECTED);
                    case STORE_NOT_AVAILABLE:
                        return new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.STORE_NOT_AVAILABLE);
                    case INVALID_OBJECT_HANDLE:
                        return new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.INVALID_OBJECT_HANDLE);
                    default:
                        return new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR);
                }
            }
        }
    }

    /**
     * Runs one whole upload cycle on the calling thread. The camera is checked before the network,
     * and either failure returns at once without any status callback. After that, an empty queue
     * returns success without asking the camera for metadata. A failed metadata refresh also
     * returns before any upload starts.
     */
    public final CyclicUploadResult checkConnection() {
        // The executor of the start() this cycle runs under: a later start() replaces it (below).
        ExecutorService cycleExecutor = executor;
        StreamFileDataController controller = cameraSupplier.get();
        CyclicUploadResult connectionCheck;
        if (controller == null || !controller.hasConnection()) {
            LOG.getClass();
            connectionCheck = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_DISCONNECTED);
        } else if (isNetworkUnavailable()) {
            LOG.getClass();
            connectionCheck = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED);
        } else {
            connectionCheck = new CyclicUploadSuccess(null);
        }

        if (!connectionCheck.hasData()) return connectionCheck;

        // Sent only after both checks pass and before any queue work, so it is reported even when
        // nothing is pending.
        uploadCallback.onCyclicUploadStatus(CycleUploadStatus.NORMAL);

        List<LanvoToUploadSummary> activeQueues = uploadRepository.uploadDao.getPendingUploads();
        if (activeQueues.isEmpty()) return new CyclicUploadSuccess(null);

        CyclicUploadResult pendingCheck = loadMetaDataList();

        if (!pendingCheck.hasData()) return pendingCheck;

        // Each pass uploads one row; the loop checks for interruption before picking the next row.
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                LOG.getClass();
                return new CyclicUploadDefault();
            }

            Future<?> future;
            synchronized (lock) {
                // When next() returns null the loop returns the last result. On the first pass
                // that is the metadata success. Otherwise it is the last file's result: for
                // example, if the second of two files fails with URL_HAS_EXPIRED, the loop goes
                // on, finds nothing, and returns that failure.
                LanvoToUploadSummary next = uploadRepository.next();
                if (next == null) {
                    return pendingCheck;
                }

                try {
                    // stop() shuts the executor down and sets it to null, and start() replaces it,
                    // so a stop or a restart during the loop turns into a cancelled result instead
                    // of a submit to a dead executor or beside the new start's own cycle.
                    if (executor == null || executor != cycleExecutor || executor.isShutdown()) {
                        return new CyclicUploadDefault();
                    }

                    // uploadSummary runs on the executor's single thread, not on this one. This
                    // thread only waits for it, and cancel(true) on the future interrupts that
                    // worker.
                    future = executor.submit(() -> uploadSummary(next));
                } catch (RejectedExecutionException e) {
                    LOG.getClass();
                    return new CyclicUploadDefault();
                }

                // Recorded while the lock is still held, so a canceller never sees a submitted
                // future without its row.
                this.activeUpload = new FutureKey(future, next.id, next.objectHandle);
            }

            try {
                // Waits without a timeout. A cancel(true) from stop, cancelCurrentUpload or
                // syncObjectStatus surfaces as CancellationException, which becomes a default
                // result, and the loop moves on to the next row.
                pendingCheck = (CyclicUploadResult) future.get();
            } catch (ExecutionException e) {
                // An exception thrown inside uploadSummary becomes SYSTEM_ERROR, which does not
                // end the loop.
                pendingCheck = new CyclicUploadFailure(LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR);
            } catch (InterruptedException | CancellationException e) {
                pendingCheck = new CyclicUploadDefault();
            }

            // A successful file, a cancelled one or any error not listed below leaves the loop
            // running, and the next pending summary is tried. The loop ends only when
            // next returns null, on interruption, when the executor is gone, or on one
            // of these errors.
            if (!pendingCheck.hasData() && pendingCheck instanceof CyclicUploadFailure) {
                LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode code = ((CyclicUploadFailure) pendingCheck).error;
                // These errors stop the whole cycle instead of moving on to the next file
                if (code == LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED
                        || code == LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_DISCONNECTED
                        || code == LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.STORE_NOT_AVAILABLE) {
                    return pendingCheck;
                }
            }
        }
    }

    /**
     * Uploads one row on the executor thread and returns the outcome for checkConnection. The
     * steps are: fetch details, update priority, reload the row and mark it UPLOADING, check the
     * creation date, then reuse stored entries or create an asset, and finally stream the bytes.
     * Interruption is checked before the first step, before the asset request and before the
     * stream. At each of these points it returns a default result without writing an error.
     */
    public final CyclicUploadResult uploadSummary(final LanvoToUploadSummary summary) {
        if (Thread.currentThread().isInterrupted()) {
            LOG.getClass();
            return new CyclicUploadDefault();
        } else {
            CyclicUploadResult fetchedInfo = getObjectInfo(summary.objectHandle);
            long summaryId = summary.id;

            if (!fetchedInfo.hasData()) {
                LOG.getClass();
                // A failed lookup is stored on the row; for example INVALID_OBJECT_HANDLE stores
                // increaseRetry true with NO_SUCH_FILE_IN_CAMERA. uploadCallback.onError is not
                // called for this failure.
                reportUploadError(summaryId, (CyclicUploadFailure) fetchedInfo);
                return fetchedInfo;
            } else {
                CameraImageDetail imageInfo = (CameraImageDetail) ((CyclicUploadSuccess) fetchedInfo).value;
                uploadRepository.onUpdatePriority(imageInfo, summary);

                // The stored row is read again after onUpdatePriority instead of using the summary
                // argument, so the start offset comes from what is stored.
                LanvoToUploadSummary queueStatus = uploadRepository.uploadDao.findById(summaryId);
                long startOffset = queueStatus.startOffsetSize;
                // The stored startOffsetSize, not the argument's, is what goes to
                // onUpdatePixWidth.
                uploadRepository.onUpdatePixWidth(summaryId, startOffset);
                // From here on, every failure result goes through reportUploadError and moves the
                // row to ERROR. Interruptions and default results return without touching the
                // status set here.
                uploadRepository.onUpdateStatus(summaryId, SmartDeviceImageUploadStatus.UPLOADING);

                CyclicUploadResult imageIdResult;
                // The creation date is needed for the asset timestamp, so a file without one fails
                // with SYSTEM_ERROR before any network call. That failure is stored as
                // increaseRetry true with OTHER.
                if (imageInfo.createdDate == null) {
                    LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR;
                    imageIdResult = new CyclicUploadFailure(errorCode);
                } else {
                    imageIdResult = new CyclicUploadSuccess(null);
                }

                if (!imageIdResult.hasData()) {
                    LOG.getClass();
                    LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR;
                    reportUploadError(summaryId, new CyclicUploadFailure(errorCode));
                    return imageIdResult;
                } else {
                    long fileSize = imageInfo.fileSize;
                    // Built from the file size alone. Its first value goes into the asset request
                    // and its second into the stream request.
                    Chunking.IntPair uploadSplit = new Chunking.IntPair(fileSize);
                    List entries = uploadRepository.getUploadQueue(summaryId);
                    // An asset is created only when getUploadQueue returns no entries. Otherwise
                    // the found entries are passed straight to the stream request.
                    if (entries.isEmpty()) {
                        CyclicUploadResult assetResult;

                        if (Thread.currentThread().isInterrupted()) {
                            LOG.getClass();
                            return new CyclicUploadDefault();
                        } else {
                            String mimeType = imageInfo.imageType.mimeType();
                            // The camera's creation date is converted to a LocalDateTime in the
                            // device's default time zone.
                            LocalDateTime timestamp = imageInfo.createdDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                            long fileSize1 = imageInfo.fileSize;

                            UploadRequests.CreateAssetRequest request = new UploadRequests.CreateAssetRequest(
                                    imageInfo.fileName,
                                    mimeType,
                                    timestamp,
                                    fileSize1,
                                    uploadSplit.first
                            );

                            // The network is checked right before the asset request; a failure
                            // here is stored with increaseRetry true and cause OTHER.
                            if (isNetworkUnavailable()) {
                                LOG.getClass();
                                LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode networkError = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED;
                                assetResult = new CyclicUploadFailure(networkError);
                                reportUploadError(summaryId, (CyclicUploadFailure) assetResult);
                                return assetResult;
                            } else {
                                // Cleared before each request, so a cancel() aimed at an earlier
                                // file does not carry over to this one.
                                createAssetUseCase.cancelled = false;
                                CreateAssetResult assetResponse = createAssetUseCase.createAsset(request);
                                CyclicUploadResult createdAsset;
                                if (assetResponse instanceof CreateAssetSuccess) {
                                    CreateAssetSuccess success = (CreateAssetSuccess) assetResponse;
                                    createdAsset = new CyclicUploadSuccess(success.assets);
                                } else if (assetResponse instanceof CreateAssetFailure) {
                                    CreateAssetFailure failure = (CreateAssetFailure) assetResponse;
                                    LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode;
                                    // ACCESS_TOKEN_EXPIRED is folded into SYSTEM_ERROR; every
                                    // other listed code keeps its name. Any constant not listed
                                    // throws IncompatibleClassChangeError.
                                    switch (failure.error) {
                                        case ACCESS_TOKEN_REVOKED:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.ACCESS_TOKEN_REVOKED;
                                            break;
                                        case ACCESS_TOKEN_EXPIRED:
                                        case SYSTEM_ERROR:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR;
                                            break;
                                        case UPDATE_PAIRING_FAILED:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.UPDATE_PAIRING_FAILED;
                                            break;
                                        case NETWORK_DISCONNECTED:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED;
                                            break;
                                        case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED;
                                            break;
                                        case CAMERA_ERROR:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR;
                                            break;
                                        case USAGE_EXCEEDED:
                                            errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.USAGE_EXCEEDED;
                                            break;
                                        default:
                                            throw new IncompatibleClassChangeError();
                                    }
                                    createdAsset = new CyclicUploadFailure(errorCode);
                                } else if (assetResponse instanceof CreateAssetDefault) {
                                    // A default asset response becomes a default cycle result,
                                    // which below is returned without storing an error or calling
                                    // onError.
                                    createdAsset = new CyclicUploadDefault();
                                } else {
                                    LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR;
                                    createdAsset = new CyclicUploadFailure(errorCode);
                                }

                                assetResult = createdAsset;

                                if (!assetResult.hasData()) {
                                    LOG.getClass();
                                    if (assetResult instanceof CyclicUploadFailure) {
                                        CyclicUploadFailure error = (CyclicUploadFailure) assetResult;
                                        reportUploadError(summaryId, error);
                                        CyclicUploadListener callback = uploadCallback;
                                        int objectHandle = summary.objectHandle;
                                        LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode code = error.error;
                                        // Asset failures are both stored on the row and sent to
                                        // uploadCallback.onError with the object handle and code.
                                        callback.onError(objectHandle, code);
                                    }

                                    return assetResult;
                                } else {
                                    entries = (List) ((CyclicUploadSuccess) assetResult).value;
                                    // The new entries are saved for this row in one transaction
                                    // and then passed on to the stream request.
                                    uploadRepository.transactions.runInTransaction(new SaveEntriesTask(uploadRepository, summaryId, entries));
                                }
                            }
                        }
                    }

                    CyclicUploadResult streamResult;
                    if (Thread.currentThread().isInterrupted()) {
                        LOG.getClass();
                        return new CyclicUploadDefault();
                    } else {
                        // The row is read again so the stream starts from the stored
                        // startOffsetSize and uses the stored object handle.
                        queueStatus = uploadRepository.uploadDao.findById(summaryId);
                        UploadRequests.StreamRequest streamRequest = new UploadRequests.StreamRequest(queueStatus.objectHandle,
                                uploadSplit.second,
                                imageInfo.imageType.mimeType(),
                                imageInfo.fileSize,
                                entries,
                                queueStatus.startOffsetSize);

                        long queueId = queueStatus.id;
                        // A second network check, made after the asset step and right before
                        // streaming.
                        if (isNetworkUnavailable()) {
                            LOG.getClass();
                            LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED;
                            streamResult = new CyclicUploadFailure(errorCode);
                            reportUploadError(queueId, (CyclicUploadFailure) streamResult);
                            return streamResult;
                        } else {
                            // Bound to this row's id, and passed into the CameraCommandTask as the
                            // progress target for this transfer.
                            TimestampedPayload progressCallback = new TimestampedPayload(this, queueId);

                            LanvoToUploader uploader = streamUseCase;
                            // The stopped flag is reset for this file. isStopped() is then checked
                            // before the pipe exists, after it is built, and after a failed
                            // upload, and any hit turns the outcome into UploadIdle.
                            uploader.stopped = false;
                            LanvoToUploader.LOG.getClass();
                            UploadResult streamResponse;
                            if (uploader.isStopped()) {
                                streamResponse = new UploadIdle();
                            } else {
                                ReceiveErrorStream sink = null;
                                PipedInputStream stream = null;
                                try {
                                    // The camera writes the file into the sink while the pipe is read for the upload
                                    sink = new ReceiveErrorStream();
                                    try {
                                        // The pipe is connected to the sink with a 1,048,576-byte
                                        // (1 MiB) buffer. A connection IOException gives
                                        // SYSTEM_ERROR instead of a stream.
                                        streamResponse = new UploadSuccess(new PipedInputStream(sink, 1048576));
                                    } catch (IOException e) {
                                        LanvoToUploader.LOG.getClass();
                                        streamResponse = new UploadFailure(LanvoToUploadUseCase.ErrorCode.SYSTEM_ERROR);
                                    }

                                    if (streamResponse.hasData()) {
                                        stream = (PipedInputStream) ((UploadSuccess) streamResponse).value;
                                        if (uploader.isStopped()) {
                                            LanvoToUploader.LOG.getClass();
                                            streamResponse = new UploadIdle();
                                        } else {
                                            StreamFileDataController controller = (StreamFileDataController) uploader.cameraSupplier.get();
                                            if (controller == null) {
                                                LanvoToUploader.LOG.getClass();
                                                streamResponse = new UploadFailure(LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR);
                                            } else {
                                                // The camera begins writing into the sink at the
                                                // stored start offset before upload() begins reading
                                                // the other end of the pipe.
                                                controller.streamFileData(streamRequest.objectHandle, streamRequest.startOffset, sink);
                                                streamResponse = uploader.upload(stream, new CameraCommandTask(uploader, progressCallback, streamRequest));
                                                // On a failed upload, a receive error recorded by
                                                // the sink replaces the uploader's error for three
                                                // camera-side codes. With no recorded error, or
                                                // another code, the upload's own failure stands.
                                                if (!streamResponse.hasData()) {
                                                    StreamFileBytesFromCameraUseCase.ReceiveErrorCode receiveError = sink.mErrorCode;
                                                    if (receiveError != null) {
                                                        switch (receiveError) {
                                                            case FAILED_COMMUNICATION_TO_CAMERA:
                                                                streamResponse = new UploadFailure(LanvoToUploadUseCase.ErrorCode.CAMERA_DISCONNECTED);
                                                                break;
                                                            case INVALID_OBJECT_HANDLE:
                                                                streamResponse = new UploadFailure(LanvoToUploadUseCase.ErrorCode.INVALID_OBJECT_HANDLE);
                                                                break;
                                                            case STORE_NOT_AVAILABLE:
                                                                streamResponse = new UploadFailure(LanvoToUploadUseCase.ErrorCode.STORE_NOT_AVAILABLE);
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    // Runs on every exit, exceptions included. The sink is closed
                                    // first, then the pipe, and an IOException from closing the
                                    // pipe is swallowed.
                                    if (sink != null) {
                                        LanvoToUploader.closeSink(sink);
                                    }
                                    if (stream != null) {
                                        try {
                                            stream.close();
                                        } catch (IOException e) {
                                            e.getMessage();
                                            LanvoToUploader.LOG.getClass();
                                        }
                                    }
                                }
                            }

                            // A failure that happens after the uploader was stopped becomes idle.
                            // The cancelled file is then neither stored as an error nor reported
                            // to onError.
                            if (streamResponse instanceof UploadFailure && uploader.isStopped()) {
                                streamResponse = new UploadIdle();
                            }

                            CyclicUploadResult ret;
                            if (streamResponse instanceof UploadSuccess) {
                                ret = new CyclicUploadSuccess(((UploadSuccess) streamResponse).value);
                            } else if (streamResponse instanceof UploadFailure) {
                                LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode;
                                switch (((UploadFailure) streamResponse).error) {
                                    case ACCESS_TOKEN_REVOKED:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.ACCESS_TOKEN_REVOKED;
                                        break;
                                    case NETWORK_DISCONNECTED:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED;
                                        break;
                                    case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED;
                                        break;
                                    case CAMERA_ERROR:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_ERROR;
                                        break;
                                    case CAMERA_DISCONNECTED:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.CAMERA_DISCONNECTED;
                                        break;
                                    case INVALID_OBJECT_HANDLE:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
                                        break;
                                    case STORE_NOT_AVAILABLE:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.STORE_NOT_AVAILABLE;
                                        break;
                                    case USAGE_EXCEEDED:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.USAGE_EXCEEDED;
                                        break;
                                    case URL_HAS_EXPIRED:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.URL_HAS_EXPIRED;
                                        break;
                                    case SYSTEM_ERROR:
                                        errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR;
                                        break;
                                    default:
                                        throw new IncompatibleClassChangeError();
                                }
                                ret = new CyclicUploadFailure(errorCode);
                            } else if (streamResponse instanceof UploadIdle) {
                                ret = new CyclicUploadDefault();
                            } else {
                                LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode errorCode = LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.SYSTEM_ERROR;
                                ret = new CyclicUploadFailure(errorCode);
                            }

                            // Stream failures are stored on the row and sent to onError, in the
                            // same way as asset failures.
                            if (!ret.hasData()) {
                                LOG.getClass();
                                if (ret instanceof CyclicUploadFailure) {
                                    CyclicUploadFailure error = (CyclicUploadFailure) ret;
                                    reportUploadError(queueId, error);
                                    CyclicUploadListener callback = uploadCallback;
                                    int objectHandle = queueStatus.objectHandle;
                                    LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode code = error.error;
                                    callback.onError(objectHandle, code);
                                    // Only an expired URL also zeroes the uploaded size and
                                    // start offset of the row and runs DeleteByIdTransaction on it.
                                    if (code == LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.URL_HAS_EXPIRED) {
                                        uploadRepository.onUpdatePixWidth(queueId, 0L);
                                        uploadRepository.onUpdateTotalSize(queueId, 0L);
                                        uploadRepository.transactions.runInTransaction(new DeleteByIdTransaction(uploadRepository, queueId));
                                    }
                                }
                            } else {
                                // On success the row is marked UPLOADED and then passed to
                                // DeleteByIdTransaction. The stream data is dropped and the caller
                                // gets a success with null data.
                                uploadRepository.onUpdateStatus(queueId, SmartDeviceImageUploadStatus.UPLOADED);
                                uploadRepository.transactions.runInTransaction(new DeleteByIdTransaction(uploadRepository, queueId));
                                ret = new CyclicUploadSuccess(null);
                            }

                            return ret;
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the instance, like stop(). It restarts cleanly: the old timer is cancelled,
     * the old thread quit, and the old executor shut down with shutdownNow, which interrupts a
     * running task. Fresh ones are then built. A cycle still running from the previous start sees
     * that executor no longer matches its copy and returns at its next pick.
     */
    public final synchronized void start() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }

        if (this.executor != null) {
            this.executor.shutdownNow();
        }

        this.executor = Executors.newSingleThreadExecutor();
        this.handlerThread = new HandlerThread("lanvoTo_LanvoToCyclicUploadQueuedFilesUseCaseImpl");
        // The thread must be started before getLooper, because the WorkerHandler is built on that
        // looper.
        this.handlerThread.start();
        this.started.set(false);
        this.handler = new WorkerHandler(this, this.handlerThread.getLooper());
        this.timer = new Timer();
        // Timer.schedule with a period uses fixed-delay timing: each run is timed from when the
        // previous one actually ran.
        this.timer.schedule(new PollTimerTask(this), 0L, QUEUE_SCAN_INTERVAL_MILLIS);
    }

    /**
     * Shuts down in order. The timer goes first so no new poll fires, then pending handler
     * messages with what 0, then the thread, then the executor. Only then is the current upload
     * cancelled under the lock. Unlike cancelCurrentUpload, it writes nothing to the repository.
     */
    public final synchronized void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler = null;
        }

        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }

        if (this.executor != null) {
            this.executor.shutdownNow();
            // With executor null, a cycle still in its loop returns a default result at its next
            // pick instead of submitting.
            this.executor = null;
        }

        synchronized (this.lock) {
            if (this.activeUpload != null) {
                // The asset request and the future are cancelled only when the uploader accepts
                // the cancel. Camera streams are cancelled either way.
                if (this.streamUseCase.cancel()) {
                    this.createAssetUseCase.cancel();
                    this.activeUpload.future.cancel(true);
                }

                StreamFileDataController controller = this.cameraSupplier.get();
                if (controller != null) {
                    controller.cancelAllStreamFileData();
                }
            }
        }
    }

    /**
     * Runs one full cycle on the calling thread. Of all outcomes, only NETWORK_DISCONNECTED
     * produces a callback, FRAME_IO_DISCONNECTED. That code can come from the initial network
     * check or from any file upload inside the loop. Every other outcome is only logged.
     */
    public final void reportConnectionStatus() {
        if (Thread.currentThread().isInterrupted()) {
            LOG.getClass();
            return;
        }
        CyclicUploadResult result = checkConnection();
        if (result.hasData()) {
            LOG.getClass();
        } else if (!(result instanceof CyclicUploadFailure)) {
            LOG.getClass();
        } else {
            CyclicUploadFailure errorResult = (CyclicUploadFailure) result;
            LOG.getClass();
            if (errorResult.error == LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.NETWORK_DISCONNECTED) {
                this.uploadCallback.onCyclicUploadStatus(CycleUploadStatus.FRAME_IO_DISCONNECTED);
            }
        }
    }
}
