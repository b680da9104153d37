/*
 * Queues downloads only for objects whose low 14 bits are at or above those of startIndex: each
 * such handle is typed by its top five bits, filtered by the four type flags and a date-time rule,
 * and grouped with neighbours sharing the same low 26 bits. Each group then goes to the download
 * manager with 2 where the full-listing listener passes 1. A prepared-all event then reports the
 * manager's pending task count.
 */
package app.device2;

import android.net.Uri;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;

import java.util.ArrayList;
import java.util.List;

import app.backend.ImageAllCompletionListener;
import camera.objecthandle.ObjectDateTime;

public final class ImageIndexListener implements ImageAllCompletionListener {
    public final ImageDownloadManager downloader;
    /**
     * Only its low 14 bits count: startIndex 0x0100 skips handle 0x280000FF, since 0xFF < 0x100,
     * but keeps 0x28000100.
     */
    public final int startIndex;
    public final boolean filterD;
    public final boolean filterE;
    public final boolean filterB;
    public final boolean filterC;
    public final boolean movieOption;
    public final boolean stillOption;
    public final SmartDeviceImageIptc iptcData;
    public final Uri destination;
    public final boolean keepMetadata;
    public final String folder;
    public final String namePattern;

    public ImageIndexListener(
            final ImageDownloadManager downloader,
            final int startIndex,
            final boolean isStillRaw,
            final boolean isStillJpeg,
            final boolean isMotionMov,
            final boolean isMotionMp4,
            final boolean movieOption,
            final boolean stillOption,
            final SmartDeviceImageIptc iptcData,
            final Uri destination,
            final boolean keepMetadata,
            final String folder,
            final String namePattern) {
        this.downloader = downloader;
        this.startIndex = startIndex;
        // The letter fields start at B and reach isTypeAllowed as B to E, matching the raw, JPEG,
        // MOV, MP4 parameter order.
        this.filterB = isStillRaw;
        this.filterC = isStillJpeg;
        this.filterD = isMotionMov;
        this.filterE = isMotionMp4;
        this.movieOption = movieOption;
        this.stillOption = stillOption;
        this.iptcData = iptcData;
        this.destination = destination;
        this.keepMetadata = keepMetadata;
        this.folder = folder;
        this.namePattern = namePattern;
    }

    /**
     * Returns without any event on a null list; allSilent must be non-null where it is unboxed by
     * the date rule or the queue branch.
     */
    @Override
    public void onCompletedImageAll(List objects, Boolean allSilent) {
        if (objects == null) {
            return;
        }

        ArrayList<Integer> handles = new ArrayList();

        for (int i = 0; i < objects.size(); i++) {
            // A skipped object neither joins nor flushes a group, and its cancel check is skipped,
            // but it still serves as the next object in the grouping comparison.
            if ((startIndex & 0x3FFF) <= (((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle() & 0x3FFF)) {
                if (ImageDownloadManager.isTypeAllowed(((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle(), filterB, filterC, filterD, filterE)) {
                    CameraImageType filetype = CameraImageType.UNDEFINED;
                    // No default branch, so unlisted top bits leave UNDEFINED, which the date rule
                    // never drops.
                    switch (((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle() & 0xF8000000) {
                        case 0x20000000:
                            filetype = CameraImageType.WAV;
                            break;
                        case 0x08000000:
                            filetype = CameraImageType.RAW;
                            break;
                        case 0x28000000:
                            filetype = CameraImageType.STILL_JPEG;
                            break;
                        case 0x58000000:
                            filetype = CameraImageType.MOV;
                            break;
                        case 0x60000000:
                            filetype = CameraImageType.MP4;
                            break;
                    }

                    // && binds tighter than ||, so an object is dropped only when its option is
                    // on, its date-time is missing or invalid and the listing is all silent.
                    boolean shouldAdd = true;
                    if ((filetype == CameraImageType.MOV) || (filetype == CameraImageType.MP4)) {
                        if (movieOption) {
                            if ((((ObjectDateTime) objects.get(i)).getDateTime() != null) && (((ObjectDateTime) objects.get(i)).getDateTime().valid) || !allSilent) {
                                shouldAdd = true;
                            } else {
                                shouldAdd = false;
                            }
                        }
                    }
                    if ((filetype == CameraImageType.STILL_JPEG) || (filetype == CameraImageType.RAW)) {
                        if (stillOption) {
                            if ((((ObjectDateTime) objects.get(i)).getDateTime() != null) && (((ObjectDateTime) objects.get(i)).getDateTime().valid) || !allSilent) {
                                shouldAdd = true;
                            } else {
                                shouldAdd = false;
                            }
                        }
                    }
                    if (shouldAdd) {
                        handles.add(((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle());
                    }
                }

                // Read only after the object is handled, so on cancel the current handle may
                // already be in the group, which is then never queued.
                if (downloader.cancelRequested) {
                    break;
                }

                if (handles.size() > 0) {
                    // Flush when the next object's low 26 bits differ, as with 0x28000005 followed
                    // by 0x28000006; the else branch flushes at the last element.
                    if (objects.size() > i + 1) {
                        if ((((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle() & 0x03FFFFFF) != (((ObjectDateTime) objects.get(i + 1)).getObjectHandle().getHandle() & 0x03FFFFFF)) {
                            if (allSilent) {
                                // An all-silent listing passes false in place of stillOption.
                                downloader.filterAndQueueDownloads(handles, iptcData, destination, false, movieOption, true, 2, keepMetadata, folder, namePattern, false, false);
                            } else {
                                downloader.filterAndQueueDownloads(handles, iptcData, destination, stillOption, movieOption, true, 2, keepMetadata, folder, namePattern, false, false);
                            }

                            handles.clear();
                        }
                    } else {
                        if (allSilent) {
                            downloader.filterAndQueueDownloads(handles, iptcData, destination, false, movieOption, true, 2, keepMetadata, folder, namePattern, false, false);
                        } else {
                            downloader.filterAndQueueDownloads(handles, iptcData, destination, stillOption, movieOption, true, 2, keepMetadata, folder, namePattern, false, false);
                        }

                        handles.clear();
                    }
                }
            }
        }

        // Also sent after a cancel break, with the size of the manager's pending task collection.
        downloader.eventSink.onEvent(2, new ImageEvent(ImageConnectionListener.EventCode.PREPARED_ALL_DOWNLOAD, downloader.pendingDownloadTasks.size()));
    }

    @Override
    public void onError() {
        // Any listing failure becomes one could-not-download error on the manager's sink.
        downloader.eventSink.onError2(new ErrorEvent(ImageConnectionListener.ErrorCode.COULD_NOT_DOWNLOAD));
    }
}
