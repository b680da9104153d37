/*
 * Builds four independent ordinal-to-case tables during class initialization: one each for the
 * Wi-Fi connect state, the camera image type, the import event type and the image connection error
 * code. Each is an int array as long as its enum's values(). A listed constant holds its 1-based
 * position in the list, and every other constant holds 0. The tables are filled and assigned in
 * that order, each before the next is started, and all four are set once the static block
 * completes.
 */
package app.camera;

import com.belvelia.norvabex.domain.interactors.PtpImageConnectionUseCase;
import com.belvelia.norvabex.presentation.top.TopViewModel;
import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;

/**
 * Ordinal lookup tables for switches over the Wi-Fi connect state, camera image type, import event type and
 * image connection error code; constants missing at runtime are skipped.
 */
public abstract class ConnectionSwitchMaps {
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$TopViewModel$WifiConnectState;
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageType;
    public static final int[] $SwitchMap$com$nikon$norvabex$domain$interactors$PtpImageConnectionUseCase$IMPORT_EVENT_TYPE;
    public static final int[] $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$ErrorCode;

    static {
        // Only two states are listed; for example, PAIRING_TO_CAMERA maps to 2 and any other state
        // to 0.
        int[] wifiStates = new int[TopViewModel.WifiConnectState.values().length];
        try {
            wifiStates[TopViewModel.WifiConnectState.CONNECT_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            wifiStates[TopViewModel.WifiConnectState.PAIRING_TO_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The Wi-Fi table is complete and published before the image-type array is allocated.
        $SwitchMap$com$nikon$norvabex$presentation$top$TopViewModel$WifiConnectState = wifiStates;
        // Numbering restarts at 1 for each table, so the 1 for STILL_JPEG and the 1 in the Wi-Fi
        // table are unrelated.
        int[] imageTypes = new int[CameraImageType.values().length];
        try {
            imageTypes[CameraImageType.STILL_JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            imageTypes[CameraImageType.RAW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            imageTypes[CameraImageType.MOV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            imageTypes[CameraImageType.MP4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageType = imageTypes;
        // Three events are numbered 1 to 3, and any other event of that enum reads 0.
        int[] importEvents = new int[PtpImageConnectionUseCase.IMPORT_EVENT_TYPE.values().length];
        try {
            importEvents[PtpImageConnectionUseCase.IMPORT_EVENT_TYPE.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            importEvents[PtpImageConnectionUseCase.IMPORT_EVENT_TYPE.SHOOTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            importEvents[PtpImageConnectionUseCase.IMPORT_EVENT_TYPE.PROTECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$norvabex$domain$interactors$PtpImageConnectionUseCase$IMPORT_EVENT_TYPE = importEvents;
        // This is the largest table: 19 error codes numbered in listing order, from IMPORT_LIMIT
        // at 1 to CANCEL at 19.
        int[] errorCodes = new int[ImageConnectionListener.ErrorCode.values().length];
        try {
            // Each try guards one constant. If that error code does not exist in the loaded enum,
            // its NoSuchFieldError is dropped and the remaining codes are still numbered.
            errorCodes[ImageConnectionListener.ErrorCode.IMPORT_LIMIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.DOWNLOAD_ALREADY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.COULD_NOT_CONNECTED_BY_USB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.COULD_NOT_OPENED_SESSION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.COULD_NOT_SET_APPLICATIONMODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.NOT_FOUND_USB_INTERFACE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.COULD_NOT_DOWNLOAD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // USB and Wi-Fi connect failures have separate numbers, 3 and 8, so a switch can tell
            // them apart.
            errorCodes[ImageConnectionListener.ErrorCode.COULD_NOT_CONNECTED_BY_WIFI.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.FAILED_IMAGE_DETAIL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.NOT_ENOUGH_STORAGE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.FAILED_SAVE_IMAGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.ACCESS_DENIED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.UNSUPPORTED_ACTION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // WRITE_STORAGE_PERMISSION_DENIED (15), ACCESS_DENIED (13) and NO_ACCESS (16) are
            // three distinct cases.
            errorCodes[ImageConnectionListener.ErrorCode.WRITE_STORAGE_PERMISSION_DENIED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.NO_ACCESS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.UNSUPPORTED_FILE_TYPE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodes[ImageConnectionListener.ErrorCode.FILE_TOO_LARGE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // CANCEL is last at 19; any code of the enum not listed here keeps 0.
            errorCodes[ImageConnectionListener.ErrorCode.CANCEL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // This is the final assignment; after it the static block ends and all four tables are
        // readable.
        $SwitchMap$com$nikon$sage$backend$connection$ImageConnectionListener$ErrorCode = errorCodes;
    }
}
