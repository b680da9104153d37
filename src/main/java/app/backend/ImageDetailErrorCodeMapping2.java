/*
 * Builds a table that turns each CameraImageManagementRepository.ImageDetailErrorCode constant
 * into a case number from 1 to 13, indexed by the constant's ordinal. The static block fills the
 * table once, when the class is first loaded, and after that it is only read. Code that branches
 * on an error code can index the table with code.ordinal() and switch on the small int it returns.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

public abstract class ImageDetailErrorCodeMapping2 {
    /**
     * The length equals the number of ImageDetailErrorCode constants, so any ordinal is in range;
     * a slot that no assignment below reaches keeps Java's default 0, which matches none of the
     * numbers 1 to 13.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode = new int[CameraImageManagementRepository.ImageDetailErrorCode.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for a constant the enum lacks
        // at run time leaves that slot at 0 without stopping the rest; here
        // FAILED_COMMUNICATION_TO_CAMERA gets 1.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.TIMEOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.SESSION_NOT_OPEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Numbers follow the order listed here, not the ordinals: INVALID_TRANSACTION_ID gets 5
        // wherever it sits in the enum.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INCOMPLETE_TRANSFER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.ACCESS_DENIED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Thirteen constants are mapped in all; any other constant of the enum keeps 0 in its
        // slot.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.UNEXPECTED_OBJECT_INFO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.INTERRUPTED_ACTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.UNSUPPORTED_ACTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // CAMERA_ERROR takes the highest number, so table[CAMERA_ERROR.ordinal()] returns 13.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ImageDetailErrorCode[CameraImageManagementRepository.ImageDetailErrorCode.CAMERA_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
