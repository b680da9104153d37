/*
 * Event that the import code passes to ImportListener.onEvent. It carries an event code and, when
 * built by DownloadEndCallback, the image pair, its type and the count of downloads still queued.
 */
package app.importing;

import app.device2.CameraConnectionSettings;

import android.util.Pair;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener;

public final class ImportEvent extends CameraConnectionSettings {
    public final ImportFilesListener.EventCode code;
    public SmartDeviceImageType imageType;
    public Pair pair;
    public int remainingCount;

    /**
     * Sets only the code, leaving pair and imageType null and remainingCount 0.
     */
    public ImportEvent(ImportFilesListener.EventCode code) {
        this.code = code;
    }

    /**
     * Used for DOWNLOAD_END, where remainingCount is the queue size after the finished entry was
     * removed.
     */
    public ImportEvent(ImportFilesListener.EventCode code, Pair pair, SmartDeviceImageType smartDeviceImageType, int remainingCount) {
        this.code = code;
        this.pair = pair;
        this.imageType = smartDeviceImageType;
        this.remainingCount = remainingCount;
    }

    public ImportEvent(ImportFilesListener.EventCode code, int remainingCount) {
        this.code = code;
    }
}
