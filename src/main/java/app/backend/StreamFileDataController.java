/*
 * Lets callers stream camera files and manage those transfers by delegating to an
 * ImageDownloadManager. Metadata listing returns a CompletableFuture that is finished when a task
 * submitted to the detail repository runs. Streaming submits a byte-streaming task and records it,
 * with its Future and file id, in the manager's activeDownloadTasks list. The cancel methods
 * cancel and remove entries from that shared list, which is guarded by synchronizing on the list
 * itself.
 */
package app.backend;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import dispatch.FutureCompleter;
import download.DownloadEntry;
import app.device2.ImageDownloadManager;

public final class StreamFileDataController {
    public final CameraConnectionHolder3 connectionHolder;
    public final ImageDownloadManager imageDownloadManager;

    public StreamFileDataController(ImageDownloadManager imageDownloadManager, CameraConnectionHolder3 connectionHolder) {
        this.imageDownloadManager = imageDownloadManager;
        this.connectionHolder = connectionHolder;
    }

    /**
     * True only while the held connection reports itself connected.
     */
    public final boolean hasConnection() {
        return this.connectionHolder.connection.isConnected();
    }

    /**
     * Returns at once; the future is finished later by the FutureCompleter that the submitted
     * MetadataListTask receives.
     */
    public final CompletableFuture getMetaDataList() {
        ImageDownloadManager imageDownloadManager = this.imageDownloadManager;
        imageDownloadManager.getClass();
        CompletableFuture future = new CompletableFuture<>();
        Object sync = MetadataListTask.SYNC;
        FutureCompleter completer = new FutureCompleter(29, future);
        ProviderHolder2 metadataSource = imageDownloadManager.providerHolder;
        MetadataListTask task = new MetadataListTask(metadataSource, completer);
        imageDownloadManager.imageDetailRepository.submit(task);
        return future;
    }

    public final Pair getObjectInfo(int i) {
        return this.imageDownloadManager.fetchDetailForRecording(i);
    }

    /**
     * The file id i becomes the DownloadEntry id, which is how cancelStreamFileData finds the
     * transfer later.
     */
    public final void streamFileData(final int i, long j, ReceiveErrorStream receiveErrorStream) {
        ImageDownloadManager imageDownloadManager = this.imageDownloadManager;
        final StreamFileBytesListenerAdapter streamFileBytesListenerAdapter = new StreamFileBytesListenerAdapter();
        imageDownloadManager.getClass();
        try {
            StreamFileBytesTask streamFileBytesTask = new StreamFileBytesTask(imageDownloadManager.fileBytesStreamer, i, j, receiveErrorStream, new com.google.android.gms.internal.measurement.m0_2(25, imageDownloadManager, streamFileBytesListenerAdapter));
            // The submit and the record step share the manager lock. The list's own lock is nested
            // inside, in the order lock then list, while the cancel methods take only the list
            // lock.
            synchronized (imageDownloadManager.lock) {
                Future future = imageDownloadManager.taskScheduler.submit(streamFileBytesTask);
                DownloadEntry downloadEntry = new DownloadEntry(future, i);
                synchronized (imageDownloadManager.activeDownloadTasks) {
                    imageDownloadManager.activeDownloadTasks.add(downloadEntry);
                }
                TagLogger tagLogger = ImageDownloadManager.LOG;
                int size = imageDownloadManager.activeDownloadTasks.size();
                tagLogger.getClass();
            }
        } catch (Exception e) {
            try {
                receiveErrorStream.close();
            } catch (IOException e1) {
                ImageDownloadManager.LOG.getClass();
            }
            ImageDownloadManager.LOG.getClass();
        }
    }

    /**
     * Only the first entry whose id matches is cancelled with interruption and removed; with
     * duplicate ids the later entries remain, and an unknown id changes nothing.
     */
    public final void cancelStreamFileData(int i) {
        ImageDownloadManager imageDownloadManager = this.imageDownloadManager;
        imageDownloadManager.getClass();
        ImageDownloadManager.LOG.getClass();
        synchronized (imageDownloadManager.activeDownloadTasks) {
            Iterator it = imageDownloadManager.activeDownloadTasks.iterator();
            while (it.hasNext()) {
                DownloadEntry downloadEntry = (DownloadEntry) it.next();
                if (downloadEntry.id == i) {
                    downloadEntry.task.cancel(true);
                    // Removal goes through the iterator, which is the only way to drop the entry
                    // while iterating without a ConcurrentModificationException.
                    it.remove();
                    ImageDownloadManager.LOG.getClass();
                    return;
                }
            }
        }
    }

    /**
     * Empties the list while holding its lock, cancelling each task with interruption as it goes.
     */
    public final void cancelAllStreamFileData() {
        ImageDownloadManager imageDownloadManager = this.imageDownloadManager;
        imageDownloadManager.getClass();
        try {
            synchronized (imageDownloadManager.activeDownloadTasks) {
                ArrayList arrayList = imageDownloadManager.activeDownloadTasks;
                // Starts the iterator past the last element and walks backwards; with entries A,
                // B, C, tasks are cancelled and removed in the order C, B, A.
                ListIterator listIterator = arrayList.listIterator(arrayList.size());
                while (listIterator.hasPrevious()) {
                    ((DownloadEntry) listIterator.previous()).task.cancel(true);
                    listIterator.remove();
                    ImageDownloadManager.LOG.getClass();
                }
            }
        } catch (Exception e) {
            ImageDownloadManager.LOG.getClass();
        }
    }
}
