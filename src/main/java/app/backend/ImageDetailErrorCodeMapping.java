/*
 * Fills an array that gives each ImageDetailErrorCode constant a case number from 1 to 13, so a
 * switch on an error code can branch by reading array[code.ordinal()]. The array is filled once,
 * when the class loads. Slots for constants not assigned below stay 0 and match no numbered case.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

public abstract class ImageDetailErrorCodeMapping {

    /**
     * Sized by the enum's values() count at load time, which gives every ordinal a slot whether or
     * not it is listed below.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode = new int[CameraImageManagementRepository.ImageDetailErrorCode.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant absent at run
        // time skips just that slot and leaves the others filled.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: a TIMEOUT error indexes the slot at TIMEOUT.ordinal(), reads 2, and the
            // switch takes case 2.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.TIMEOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.SESSION_NOT_OPEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers are literals that follow this listing, not the enum's declaration order,
            // so INVALID_TRANSACTION_ID is case 5 whatever its ordinal.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INCOMPLETE_TRANSFER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // STORE_NOT_AVAILABLE gets 8, and the entries after it keep counting up by one.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.ACCESS_DENIED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.UNEXPECTED_OBJECT_INFO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.UNSUPPORTED_ACTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // CAMERA_ERROR closes the list with the largest number, 13; any constant beyond the
            // thirteen listed keeps 0.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.CAMERA_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
