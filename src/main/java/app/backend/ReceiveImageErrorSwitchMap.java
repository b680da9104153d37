/*
 * Holds a static table from each CameraImageManagementRepository.ReceiveImageErrorCode ordinal to
 * a case number from 1 to 21. The numbers follow the order of the statements below, so a switch
 * can branch on an integer.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

// Ordinal lookup table for switches over ReceiveImageErrorCode
public abstract class ReceiveImageErrorSwitchMap {
    /**
     * One slot per enum constant, created when the class loads. Slots are read by ordinal. A slot
     * never written holds 0, which matches no case number here.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode = new int[CameraImageManagementRepository.ReceiveImageErrorCode.values().length];

    static {
        // Each store sits in its own try block. A constant missing from the enum at run time
        // throws NoSuchFieldError, which is swallowed, and only that slot stays 0.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_RECONNECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The number reflects position in this list, not the enum's ordinal.
            // PARAMETER_NOT_SUPPORTED is third here and gets 3 whatever its ordinal is.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.SESSION_NOT_OPEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            // INCOMPLETE_TRANSFER is sixth in the list, so its slot holds 6.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.INCOMPLETE_TRANSFER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_RETRY_RECEIVE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // DISABLED_BLUETOOTH gets 9 by the same count.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.DISABLED_BLUETOOTH.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_IMAGE_DETAIL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NOT_ENOUGH_STORAGE is twelfth and gets 12.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.NOT_ENOUGH_STORAGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_SAVE_IMAGE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.NO_ACCESS.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            // TIMEOUT gets 16 because it is the sixteenth store. Reordering these statements
            // changes which case a given error reaches.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.TIMEOUT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.NO_THUMBNAIL_PRESENT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.ACCESS_DENIED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            // UNSUPPORTED_ACTION gets 19.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.CAMERA_ERROR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            // SYSTEM_ERROR is last, with 21, which makes 21 entries in all. An error code added to
            // the enum without a line here keeps 0.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.SYSTEM_ERROR.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
    }
}
