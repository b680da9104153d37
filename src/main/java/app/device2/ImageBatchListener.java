/*
 * Turns a camera's full object listing into grouped download requests: each handle is typed by its
 * top bits, filtered by four type flags and a date-time rule, and collected with neighbours
 * sharing the same low 26 bits before the group is handed to the download manager. The manager's
 * cancel flag is polled while scanning, and afterwards a prepared-all event reports its pending
 * task count.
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

public final class ImageBatchListener implements ImageAllCompletionListener {
    /**
     * Polled for cancellation, queued into, and used for the final event and error reports.
     */
    public final ImageDownloadManager downloader;
    public final boolean filterC;
    public final boolean filterD;
    public final boolean filterA;
    public final boolean filterB;
    public final boolean movieOption;
    public final boolean stillOption;
    public final SmartDeviceImageIptc iptcData;
    public final Uri destination;
    public final boolean keepMetadata;
    public final String folder;
    public final String namePattern;

    public ImageBatchListener(
            final ImageDownloadManager downloader,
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
        // The letter fields reach isTypeAllowed in order A to D, matching the raw, JPEG, MOV, MP4
        // parameter order.
        this.filterA = isStillRaw;
        this.filterB = isStillJpeg;
        this.filterC = isMotionMov;
        this.filterD = isMotionMp4;
        this.movieOption = movieOption;
        this.stillOption = stillOption;
        this.iptcData = iptcData;
        this.destination = destination;
        this.keepMetadata = keepMetadata;
        this.folder = folder;
        this.namePattern = namePattern;
    }

    /**
     * A null list returns at once with no event; allSilent is unboxed, so it must be non-null
     * wherever it is read.
     */
    @Override
    public void onCompletedImageAll(List objects, Boolean allSilent) {
        if (objects == null) {
            return;
        }

        ArrayList<Integer> handles = new ArrayList<>();

        for (int i = 0; i < objects.size(); i++) {
            // Checked before and after each object; a break still leads to the prepared-all event,
            // but handles gathered so far are not queued.
            if (downloader.cancelRequested) {
                break;
            }
            // A WAV object is only taken while a group of handles is being collected
            if ((((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle() & 0xF8000000) == 0x20000000 && handles.size() == 0) {
                continue;
            }
            if (ImageDownloadManager.isTypeAllowed(((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle(), filterA, filterB, filterC, filterD)) {
                CameraImageType filetype = CameraImageType.UNDEFINED;
                // Example: 0x28000005 & 0xF8000000 gives 0x28000000, a still JPEG; unlisted top
                // bits leave UNDEFINED.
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
                    default:
                        break;
                }

                // With its option on, a movie or still is dropped only when its date-time is
                // missing or invalid and the listing is all silent; other allowed types are always
                // kept.
                boolean shouldAdd = true;
                if ((filetype == CameraImageType.MOV || filetype == CameraImageType.MP4) && movieOption) {
                    if ((((ObjectDateTime) objects.get(i)).getDateTime() != null && ((ObjectDateTime) objects.get(i)).getDateTime().valid) || !allSilent) {
                        shouldAdd = true;
                    } else {
                        shouldAdd = false;
                    }
                }
                if ((filetype == CameraImageType.STILL_JPEG || filetype == CameraImageType.RAW) && stillOption) {
                    if ((((ObjectDateTime) objects.get(i)).getDateTime() != null && ((ObjectDateTime) objects.get(i)).getDateTime().valid) || !allSilent) {
                        shouldAdd = true;
                    } else {
                        shouldAdd = false;
                    }
                }
                if (shouldAdd) {
                    handles.add(((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle());
                }
            }

            if (downloader.cancelRequested) {
                break;
            }
            // Queue the collected handles once the next object belongs to another image number
            if (handles.size() > 0 && !(objects.size() > (i + 1) && (((ObjectDateTime) objects.get(i)).getObjectHandle().getHandle() & 0x03FFFFFF) == (((ObjectDateTime) objects.get(i + 1)).getObjectHandle().getHandle() & 0x03FFFFFF))) {
                // Example: 0x28000005 then 0x08000005 share low bits 5 and form one group, which a
                // following 0x28000006 or the list end flushes; all-silent listings pass false for
                // the still option.
                if (allSilent) {
                    downloader.filterAndQueueDownloads(handles, iptcData, destination, false, movieOption, true, 1, keepMetadata, folder, namePattern, false, false);
                } else {
                    downloader.filterAndQueueDownloads(handles, iptcData, destination, stillOption, movieOption, true, 1, keepMetadata, folder, namePattern, false, false);
                }
                // The same list is reused for the next group.
                handles.clear();
            }
        }
        // The count is the size of the manager's pending task collection at this moment.
        downloader.eventSink.onEvent(2, new ImageEvent(ImageConnectionListener.EventCode.PREPARED_ALL_DOWNLOAD, downloader.pendingDownloadTasks.size()));
    }

    @Override
    public void onError() {
        // Any listing failure is reported as one could-not-download error.
        downloader.eventSink.onError2(new ErrorEvent(ImageConnectionListener.ErrorCode.COULD_NOT_DOWNLOAD));
    }
}
