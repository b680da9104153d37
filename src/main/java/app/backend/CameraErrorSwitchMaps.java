/*
 * Builds three lookup tables, one each for image-detail error codes, receive-image error codes and
 * storage-size-check result codes. Each table turns an enum constant's ordinal into a small case
 * number. All filling happens once, during class initialization. The arrays are public final, so
 * the references never change, but their elements remain writable. A reader indexes a table with
 * constant.ordinal() and gets that constant's 1-based position in the listing below, or 0 for a
 * constant that is not listed.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase;
import com.belvelia.sage.backend.domain.usecases.smartdevice.StorageSizeCheckUseCase;

/** Switch-map tables for image management error codes and storage size check result codes. */
public abstract class CameraErrorSwitchMaps {
    /**
     * Sized to ErrorCode.values().length, so every ordinal is a valid index. Only
     * FAILED_COMMUNICATION_TO_CAMERA, INTERRUPTED_ACTION and ACCESS_DENIED are numbered, as 1, 2
     * and 3; any other ErrorCode constant reads 0. Unlike the other two tables, this one is
     * allocated in its declaration, which Java runs before the static block.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailUseCase$ErrorCode = new int[CameraImageDetailUseCase.ErrorCode.values().length];
    /**
     * Declared without an initializer. The static block allocates it before filling it, numbering
     * 17 constants from 1 to 17 in listed order.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode;
    /**
     * Also allocated inside the static block. NOT_ENOUGH_STORAGE, NOT_EXISTS and NO_ACCESS become
     * 1, 2 and 3.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode;

    static {
        // Each assignment has its own try. A constant absent from the enum at run time raises
        // NoSuchFieldError for that line alone; the error is swallowed, the slot stays 0, and
        // later entries are still written. Only NoSuchFieldError is caught, so any other failure
        // here aborts class initialization.
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailUseCase$ErrorCode[CameraImageDetailUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailUseCase$ErrorCode[CameraImageDetailUseCase.ErrorCode.INTERRUPTED_ACTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraImageDetailUseCase$ErrorCode[CameraImageDetailUseCase.ErrorCode.ACCESS_DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Must run before the try blocks that follow it. Writing into a still-null array would
        // throw NullPointerException, which these catches do not handle.
        $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode = new int[CameraImageManagementRepository.ReceiveImageErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.NO_THUMBNAIL_PRESENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // The stored number is the position in this list, not the ordinal. FAILED_RECONNECTION
            // gets 4 whatever its ordinal is, and reordering the enum only changes which slot
            // holds the 4.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_RECONNECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.FAILED_RETRY_RECEIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.NOT_ENOUGH_STORAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.NO_ACCESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.TIMEOUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.SESSION_NOT_OPEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.INCOMPLETE_TRANSFER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.UNSUPPORTED_ACTION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.ACCESS_DENIED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$imagemanagement$CameraImageManagementRepository$ReceiveImageErrorCode[CameraImageManagementRepository.ReceiveImageErrorCode.CAMERA_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        // Same rule as the table above: the array is allocated before any of its three entries are
        // written.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode = new int[StorageSizeCheckUseCase.ResultCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode[StorageSizeCheckUseCase.ResultCode.NOT_ENOUGH_STORAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode[StorageSizeCheckUseCase.ResultCode.NOT_EXISTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$smartdevice$StorageSizeCheckUseCase$ResultCode[StorageSizeCheckUseCase.ResultCode.NO_ACCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
