/*
 * Builds six lookup tables, each indexed by one enum's ordinal. Each table gives the 1-based
 * position of that constant in the list written here, and 0 for constants not listed. The first
 * table is allocated at its declaration; the other five are allocated inside the static block, so
 * all six are ready once the class initializes. Each assignment sits in its own try that catches
 * NoSuchFieldError. If a named constant does not exist in the enum at run time, only that slot
 * stays 0 and the rest still load. The references are final, but the arrays themselves can still
 * be written.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;
import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailForDuringRecordingUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCreateAssetUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCyclicUploadQueuedFilesUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUploadUseCase;

public abstract class EnumSwitchMaps {
    /**
     * Upload-status table: UPLOADED 1, WAITING_UPLOAD 2, UPLOADING 3, NORMAL 4, ERROR 5. Its
     * length is the enum's constant count, so any ordinal of that same enum indexes within bounds.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus = new int[SmartDeviceImageUploadStatus.values().length];
    /**
     * Assigned exactly once, in the static block below. FAILED_COMMUNICATION_TO_CAMERA maps to 1
     * and INVALID_OBJECT_HANDLE to 3; every other code reads 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailForDuringRecordingUseCase$ErrorCode;
    /**
     * Receive-image table with just two entries, FAILED_COMMUNICATION_TO_CAMERA 1 and
     * STORE_NOT_AVAILABLE 2. Any other constant of that enum reads 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode;
    /**
     * Upload-code table with ten entries numbered 1 to 10 in the order written below, from
     * ACCESS_TOKEN_REVOKED to SYSTEM_ERROR.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode;
    /**
     * Create-asset table with eight entries numbered 1 to 8. It alone among these tables lists
     * UPDATE_PAIRING_FAILED, at 2, and ACCESS_TOKEN_EXPIRED, at 7.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode;
    /**
     * Cyclic-upload table with three entries: UNABLE_TO_UPLOAD_DUE_TO_PAUSED 1,
     * INVALID_OBJECT_HANDLE 2, STORE_NOT_AVAILABLE 3.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCyclicUploadQueuedFilesUseCase$ErrorCode;

    static {
        // Every entry follows this pattern: read the constant's ordinal and write its number
        // there. A NoSuchFieldError from a constant absent at run time is swallowed, so class
        // initialization still completes.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus[SmartDeviceImageUploadStatus.UPLOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus[SmartDeviceImageUploadStatus.WAITING_UPLOAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus[SmartDeviceImageUploadStatus.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus[SmartDeviceImageUploadStatus.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus[SmartDeviceImageUploadStatus.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Same-named constants get different numbers in different enums: STORE_NOT_AVAILABLE is 2
        // here and 7 in the LanvoToUploadUseCase table. Never read one enum's table with another
        // enum's ordinal.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailForDuringRecordingUseCase$ErrorCode = new int[CameraImageDetailForDuringRecordingUseCase.ErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailForDuringRecordingUseCase$ErrorCode[CameraImageDetailForDuringRecordingUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailForDuringRecordingUseCase$ErrorCode[CameraImageDetailForDuringRecordingUseCase.ErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailForDuringRecordingUseCase$ErrorCode[CameraImageDetailForDuringRecordingUseCase.ErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Each array must be assigned before its entries are written. Otherwise the first write
        // hits a null array, and that NullPointerException is not caught by the NoSuchFieldError
        // handlers, so class initialization fails.
        $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode = new int[CameraImageManagementRepository.ReceiveImageErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The stored number comes from the list order here, not from the enum's own declaration
        // order. So table[CAMERA_DISCONNECTED.ordinal()] gives 5 whatever that constant's ordinal
        // is.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode = new int[LanvoToUploadUseCase.ErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.CAMERA_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // CAMERA_DISCONNECTED appears only in this upload table. The create-asset table has
            // CAMERA_ERROR but no CAMERA_DISCONNECTED entry.
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.CAMERA_DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.USAGE_EXCEEDED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.URL_HAS_EXPIRED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUploadUseCase$ErrorCode[LanvoToUploadUseCase.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        // Shares several names with the LanvoToUploadUseCase codes but numbers them differently:
        // NETWORK_DISCONNECTED is 3 here and 2 there.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode = new int[LanvoToCreateAssetUseCase.ErrorCode.values().length];
        // This allocation is sized from the create-asset enum itself. Reusing the upload table's
        // length here could leave higher ordinals out of bounds.
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.UPDATE_PAIRING_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.CAMERA_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.USAGE_EXCEEDED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            // ACCESS_TOKEN_EXPIRED sits between USAGE_EXCEEDED and SYSTEM_ERROR, so SYSTEM_ERROR
            // is 8 here but 10 in the upload table.
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCreateAssetUseCase$ErrorCode[LanvoToCreateAssetUseCase.ErrorCode.SYSTEM_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // Last table built. Once this block finishes, all six references are non-null for the rest
        // of the run.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCyclicUploadQueuedFilesUseCase$ErrorCode = new int[LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCyclicUploadQueuedFilesUseCase$ErrorCode[LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCyclicUploadQueuedFilesUseCase$ErrorCode[LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToCyclicUploadQueuedFilesUseCase$ErrorCode[LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
