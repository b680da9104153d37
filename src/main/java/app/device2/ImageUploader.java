/*
 * Queues FTP image uploads and tracks their futures so they can be counted and cancelled. The
 * constructor builds one FtpUploader and one repository and shares them with the editor,
 * connection state, holder and requeuer that every upload task receives. Each start call submits a
 * WAITING_UPLOAD status update to the requeuer's executor, submits an FtpUploadTask, records its
 * future and reports UPLOAD_START with the pending count. cancelAll flags the editor, cancels
 * every recorded future, requeues waiting uploads and reports UPLOAD_CANCELED. listener must be
 * set before any start or cancel call, because it is used without a null check.
 */
package app.device2;

import android.os.Bundle;

import app.backend.ActionTaskExecutor;
import app.backend.CameraTaskExecutor;
import app.backend.ConnectionState;
import app.backend.DatabaseTransactionRunner;
import app.backend.FtpDisconnectHandler;
import app.backend.FtpImageEditor;
import app.backend.FtpUploader;
import app.backend.FtpUploadTask;
import app.backend.HolderWrapperTwo;
import app.backend.ImageTransferState;
import app.backend.ImageUploadStatusRegistry;
import app.backend.ImageUploadStatusUpdate;
import app.backend.SmartDeviceImageRepository;
import app.backend.StoreProvider;
import app.backend.TagLogger;
import app.backend.WaitingUploadRequeuer;

import com.belvelia.norvabex.NorvabexApplication;
import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import storage.ImageStorageWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

public final class ImageUploader implements ImageUploaderFactory {
    public static final TagLogger LOG = new TagLogger(ImageUploader.class);

    public final WaitingUploadRequeuer requeuer;
    public final FtpUploader uploader;
    public final ImageUploadStatusRegistry statusRegistry;
    public final ImageTransferState transferState;
    public final HolderWrapperTwo holderWrapper;
    public final FtpImageEditor imageEditor;
    public final ConnectionState connectionState;

    /**
     * Keeps the status submission, task submission, list add and UPLOAD_START event of one start
     * call from interleaving with those of another.
     */
    public final Object lock = new Object();
    public final CameraTaskExecutor taskExecutor = new CameraTaskExecutor();
    public final ActionTaskExecutor actionExecutor = new ActionTaskExecutor();
    /**
     * Guarded by synchronizing on the list itself, as getPendingCount, cancelAll and the start
     * methods' additions do.
     */
    public final ArrayList<UploadTask> tasks = new ArrayList<>();

    /**
     * Set by the most recent start call: true with a bundle, false without. cancelAll reads it to
     * decide whether to touch the STILL_JPEG status.
     */
    public boolean bulkMode = false;
    public ImageEventListener listener;

    /**
     * The repository feeds both the image editor and the requeuer, while the uploader backs
     * connection state, the holder wrapper and the editor.
     */
    public ImageUploader(NorvabexApplication app) {
        final StoreProvider storeProvider = new StoreProvider(app);
        final ImageStorageWriter imageStorageWriter = new ImageStorageWriter(app, storeProvider);
        this.transferState = new ImageTransferState();

        final SmartDeviceImageRepository repository = new SmartDeviceImageRepository();

        this.uploader = new FtpUploader(app, repository, imageStorageWriter);

        DatabaseTransactionRunner txRunner = new DatabaseTransactionRunner();

        this.connectionState = new ConnectionState(uploader, transferState);

        new FtpDisconnectHandler(uploader);
        this.holderWrapper = new HolderWrapperTwo(uploader);

        this.imageEditor = new FtpImageEditor(app, repository, uploader);

        this.requeuer = new WaitingUploadRequeuer(repository, txRunner);

        this.statusRegistry = new ImageUploadStatusRegistry();
    }

    /**
     * Counts the tasks that ImageTypeFilter(0) rejects. For example, 5 tasks with 2 matching give
     * 3, 3 tasks that all match give 1, and an empty list gives 0.
     */
    public final int getPendingCount() {
        int total;
        int auto;
        synchronized (tasks) {
            total = tasks.size();
            auto  = (int) tasks.stream()
                    .filter(new ImageTypeFilter(0))
                    .count();
        }
        // When every task matches the filter, one task is still reported
        return (total > 0 && auto == total) ? 1 : total - auto;
    }

    public final void cancelAll() {
        final int NETWORK = 1;

        // This is the same editor instance every FtpUploadTask received, so they share the flag;
        // each start call resets it to false.
        imageEditor.cancel = true;

        final FtpUploader uploader = holderWrapper.holder;
        uploader.connected = true;

        if (uploader.controller != null) {
            Long.toHexString(Thread.currentThread().getId());
            FtpUploader.LOGGER.getClass();
            uploader.controller.f();
        } else {
            Long.toHexString(Thread.currentThread().getId());
            FtpUploader.LOGGER.getClass();
        }

        // Every task is cancelled; all but the first are dropped from the list
        synchronized (tasks) {
            int index = 0;
            Iterator<UploadTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                // cancel(true) allows a running task to be interrupted. Afterwards at most one
                // entry remains, so getPendingCount returns 1 if any task existed and 0 otherwise.
                iterator.next().future.cancel(true);
                if (index != 0) iterator.remove();
                index++;
            }
        }

        // This only applies after a bundle-based start. If the registry holds an image URI and
        // STILL_JPEG is still WAITING_UPLOAD, that status becomes ERROR; other types and statuses
        // are unchanged.
        if (bulkMode) {
            ImageUploadStatusRegistry registry = statusRegistry;
            if (registry.imageUri != null) {
                HashMap<SmartDeviceImageType, SmartDeviceImageUploadStatus> map = registry.typeStatusMap;
                if (map.get(SmartDeviceImageType.STILL_JPEG) == SmartDeviceImageUploadStatus.WAITING_UPLOAD) {
                    map.put(SmartDeviceImageType.STILL_JPEG, SmartDeviceImageUploadStatus.ERROR);
                }
            }
        }

        requeuer.requeueWaitingUploads();

        // The code-only form carries no object id or upload type, with position 0 and sizeBytes 0.
        // It is sent even when no task was running.
        UploadEvent evt = new UploadEvent(
                ImageConnectionListener.EventCode.UPLOAD_CANCELED);
        listener.onEvent(NETWORK, evt);
    }

    /**
     * Queues one upload that carries the bundle and runs in bulk mode. The latch opens only after
     * the task is recorded and UPLOAD_START has been sent, and ArrayList.add always returns true,
     * so both always happen.
     */
    public final void startUpload(
            long objectId, String fileName, SmartDeviceImageType imageType,
            ConnectionConfig config, boolean autoUpload, boolean democratic,
            boolean selective, Bundle bundle, String folder, boolean compact,
            FtpUploadType uploadType, Long serial) {
        final int NETWORK = 1;

        // Clears a cancel flag left by an earlier cancelAll before the new task is built.
        imageEditor.cancel = false;
        // Must be set before the task is constructed, since the task receives bulkMode's value at
        // that moment.
        bulkMode = true;

        CountDownLatch latch = new CountDownLatch(1);

        FtpUploadTask ftpUploadTask = new FtpUploadTask(objectId, fileName, imageType, config,
                autoUpload, democratic, selective, bulkMode,
                bundle, folder, compact, holderWrapper, requeuer,
                statusRegistry, transferState, connectionState, imageEditor,
                new ImageUploadListener(this, latch, objectId, uploadType,
                        serial, imageType, compact, 1));

        synchronized (lock) {
            requeuer.getClass();
            requeuer.executor.submit(
                    new ImageUploadStatusUpdate(requeuer, objectId, SmartDeviceImageUploadStatus.WAITING_UPLOAD, imageType));

            Future<?> future = actionExecutor.submitTask(ftpUploadTask);
            UploadTask uploadTask = new UploadTask(future);
            uploadTask.imageType = imageType;

            boolean added;
            synchronized (tasks) {
                added = tasks.add(uploadTask);
            }
            if (added) {
                // Computed after the add, so it counts this task; a first task gives pending 1
                // whether or not it matches the filter.
                int pending = getPendingCount();
                UploadEvent evt = new UploadEvent(
                        ImageConnectionListener.EventCode.UPLOAD_START,
                        pending, objectId, uploadType, serial);
                listener.onEvent(NETWORK, evt);
                latch.countDown();
            }
        }

        LOG.getClass();
        tasks.size();
        getPendingCount();
    }

    /**
     * Follows the same sequence as startUpload, but the task gets a null bundle, bulkMode is false
     * and ImageUploadListener receives 0 instead of 1. A later cancelAll therefore leaves the
     * STILL_JPEG status alone.
     */
    public final void startUploadWithoutBundle(
            long objectId, String fileName, SmartDeviceImageType imageType,
            ConnectionConfig config, boolean autoUpload, boolean democratic,
            boolean selective, String folder, boolean compact,
            FtpUploadType uploadType, Long serial) {
        final int NETWORK = 1;

        CountDownLatch latch = new CountDownLatch(1);
        imageEditor.cancel = false;
        bulkMode = false;

        FtpUploadTask ftpUploadTask = new FtpUploadTask(objectId, fileName, imageType, config,
                autoUpload, democratic, selective, bulkMode,
                null, folder, compact, holderWrapper, requeuer,
                statusRegistry, transferState, connectionState, imageEditor,
                new ImageUploadListener(this, latch, objectId, uploadType,
                        serial, imageType, compact, 0));

        synchronized (lock) {
            requeuer.getClass();
            requeuer.executor.submit(
                    new ImageUploadStatusUpdate(requeuer, objectId, SmartDeviceImageUploadStatus.WAITING_UPLOAD, imageType));

            Future<?> future = actionExecutor.submitTask(ftpUploadTask);
            UploadTask uploadTask = new UploadTask(future);
            uploadTask.imageType = imageType;

            boolean added;
            synchronized (tasks) {
                added = tasks.add(uploadTask);
            }
            if (added) {
                int pending = getPendingCount();
                UploadEvent evt = new UploadEvent(
                        ImageConnectionListener.EventCode.UPLOAD_START,
                        pending, objectId, uploadType, serial);
                listener.onEvent(NETWORK, evt);
                latch.countDown();
            }
        }

        LOG.getClass();
        tasks.size();
        getPendingCount();
    }
}
