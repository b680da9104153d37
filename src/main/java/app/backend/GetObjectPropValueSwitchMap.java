/*
 * Builds a static lookup table that turns each GetObjectPropValueErrorCode constant's ordinal into
 * a small case number from 1 to 7, so a switch over those codes can branch on a plain int index.
 * The array is sized to the enum's constant count at class load, and every slot not filled below
 * keeps 0, which matches no case.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;

public abstract class GetObjectPropValueSwitchMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode = new int[CameraImageManagementRepository.GetObjectPropValueErrorCode.values().length];

    static {
        // Each assignment sits in its own try, so if a named constant is absent from the loaded
        // enum, the NoSuchFieldError is dropped, that slot stays 0 and the remaining entries are
        // still filled. The numbers follow the listing order here, not the ordinals:
        // FAILED_COMMUNICATION_TO_CAMERA maps to 1 and ACCESS_DENIED to 7.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.SESSION_NOT_OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$GetObjectPropValueErrorCode[CameraImageManagementRepository.GetObjectPropValueErrorCode.ACCESS_DENIED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
