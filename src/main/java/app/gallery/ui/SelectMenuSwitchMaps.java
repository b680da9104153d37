/*
 * Builds two ordinal-to-case tables. SUB_MENU_SELECT_TYPE maps SELECT_FTP_FAIL,
 * SELECT_FTP_SUCCESS, SELECT_ALL and SELECT to 1 through 4. SmartDeviceImageUploadStatus maps
 * NORMAL, UPLOADED, WAITING_UPLOAD, UPLOADING and ERROR to 1 through 5. A constant without an
 * entry reads 0, which matches no case.
 */
package app.gallery.ui;

import com.belvelia.norvabex.presentation.top.gallery.SUB_MENU_SELECT_TYPE;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

public abstract class SelectMenuSwitchMaps {

    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$gallery$GalleryFragment$Companion$SUB_MENU_SELECT_TYPE;

    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus;

    static {
        // One slot per constant, so indexing by any ordinal stays in range.
        int[] is = new int[SUB_MENU_SELECT_TYPE.values().length];
        try {
            // Each entry sits in its own try, so a constant missing at runtime leaves only its own
            // slot at 0.
            is[SUB_MENU_SELECT_TYPE.SELECT_FTP_FAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SUB_MENU_SELECT_TYPE.SELECT_FTP_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SUB_MENU_SELECT_TYPE.SELECT_ALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[SUB_MENU_SELECT_TYPE.SELECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$gallery$GalleryFragment$Companion$SUB_MENU_SELECT_TYPE = is;
        int[] is1 = new int[SmartDeviceImageUploadStatus.values().length];
        // Example: UPLOADING.ordinal() indexes a slot holding 4, whatever its place in the enum.
        try {
            is1[SmartDeviceImageUploadStatus.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[SmartDeviceImageUploadStatus.UPLOADED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[SmartDeviceImageUploadStatus.WAITING_UPLOAD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[SmartDeviceImageUploadStatus.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            is1[SmartDeviceImageUploadStatus.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus = is1;
    }
}
