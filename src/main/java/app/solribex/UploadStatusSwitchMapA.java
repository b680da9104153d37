/*
 * Builds one table at class load that maps upload status ordinal to case number: WAITING_UPLOAD 1,
 * UPLOADING 2, ERROR 3, NORMAL 4, UPLOADED 5. Each assignment catches NoSuchFieldError on its own,
 * so a status missing from the loaded enum leaves its slot at 0 while the others are still set.
 */
package app.solribex;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

/**
 * Ordinal lookup table for switches over the smart device image upload status.
 */
public abstract class UploadStatusSwitchMapA {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus;

    static {
        // Sized by values().length, so every ordinal has a slot, and any status not listed above
        // reads 0.
        int[] statuses = new int[SmartDeviceImageUploadStatus.values().length];
        try {
            statuses[SmartDeviceImageUploadStatus.WAITING_UPLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.UPLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            statuses[SmartDeviceImageUploadStatus.UPLOADED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus = statuses;
    }
}
