/*
 * Builds one table at class load that maps upload status ordinal to case number: NORMAL 1,
 * WAITING_UPLOAD 2, UPLOADING 3, UPLOADED 4, ERROR 5. Each assignment catches NoSuchFieldError on
 * its own, so a status missing from the loaded enum leaves its slot at 0.
 */
package app.solribex;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

/**
 * Ordinal lookup table for switches over the smart device image upload status.
 */
public abstract class UploadStatusSwitchMapB {
    /**
     * These numbers differ from UploadStatusSwitchMapA and UploadStatusSwitchMapC; for example,
     * ERROR is 5 here but 3 there, so the tables are not interchangeable.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus;

    static {
        int[] statuses = new int[SmartDeviceImageUploadStatus.values().length];
        try {
            statuses[SmartDeviceImageUploadStatus.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.WAITING_UPLOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.UPLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus = statuses;
    }
}
