/*
 * Turns a download-end notification into a queue update and an event, for one of two owners chosen
 * by kind. Kind 0 treats the owner as an ImportFilesManager and any other kind as an
 * ImageDownloadManager. Each branch takes the owner's lock, drops the head of its pending list and
 * then passes a DOWNLOAD_END event with the remaining count to the owner's listener or event sink.
 */
package app.importing;

import android.util.Pair;

import app.device2.ImageDownloadManager;
import app.device2.ImageEvent;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener;

import app.backend.ImageMetadataCallback;
import app.backend.TagLogger;

public final class DownloadEndCallback implements ImageMetadataCallback {
    /**
     * Selects the switch branch, and so the type the owner is cast to.
     */
    public final int kind;
    /**
     * Must be an ImportFilesManager when kind is 0 and an ImageDownloadManager otherwise, or the
     * cast in notifyImageInfo throws ClassCastException.
     */
    public final Object owner;

    public DownloadEndCallback(int what, Object object) {
        this.kind = what;
        this.owner = object;
    }

    @Override
    public final void notifyImageInfo(Pair cameraId, Pair key, SmartDeviceImageType entry, SmartDeviceImageIptc iptc, boolean value) {
        switch (this.kind) {
            case 0: {
                ImportFilesManager manager = (ImportFilesManager) this.owner;
                int remaining;
                synchronized (manager.lock) {
                    // An empty list, for example after cancelAll cleared it, ends the call with no
                    // event sent.
                    if (manager.futures.size() == 0) {
                        ImportFilesManager.log.getClass();
                        return;
                    }
                    // Drops the head entry, so each download end accounts for the oldest queued
                    // task.
                    manager.futures.remove(0);
                    // Read inside the lock so the count matches this removal; with three queued,
                    // the event reports 2.
                    remaining = manager.futures.size();
                }
                TagLogger logger = ImportFilesManager.log;
                manager.futures.size();
                logger.getClass();
                manager.listener.onEvent(new ImportEvent(ImportFilesListener.EventCode.DOWNLOAD_END, cameraId, entry, remaining));
                return;
            }
            default: {
                ImageDownloadManager imageDownloadManager = (ImageDownloadManager) this.owner;
                synchronized (imageDownloadManager.lock) {
                    // Removes only when value is true, but the event below is sent either way.
                    if (value && imageDownloadManager.pendingDownloadTasks.size() != 0) {
                        imageDownloadManager.pendingDownloadTasks.remove(0);
                    }
                }
                TagLogger logger2 = ImageDownloadManager.LOG;
                imageDownloadManager.pendingDownloadTasks.size();
                logger2.getClass();
                imageDownloadManager.pendingDownloadTasks.size();
                imageDownloadManager.eventSink.onEvent(2, new ImageEvent(ImageConnectionListener.EventCode.DOWNLOAD_END, cameraId, key, entry, imageDownloadManager.pendingDownloadTasks.size(), imageDownloadManager.cancelRequested));
                return;
            }
        }
    }
}
