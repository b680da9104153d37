/*
 * Builds a table that maps each CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode constant, by
 * its ordinal, to a fixed case number from 1 to 20, so a switch can branch on the number instead
 * of the enum. The array is sized from values().length when the class initializes, so it has one
 * slot per constant present at runtime. Slots of constants not assigned below stay 0, which
 * matches no case and falls through to a switch's default branch.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase;

/**
 * Ordinal lookup table for switches over the receive error codes.
 */
public abstract class ReceiveErrorCodeSwitchMap {

    /**
     * Index with code.ordinal(); a switch compares the stored number, not the ordinal. Example: if
     * CANCEL has ordinal 3, slot 3 holds 1.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode = new int[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.values().length];

    static {
        // Each assignment has its own try. If the enum on the classpath lacks a constant,
        // referencing it throws NoSuchFieldError, which is ignored so the remaining entries still
        // load and that constant's slot stays 0.
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_IMAGE_DETAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_RECONNECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_RETRY_RECEIVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // The numbers follow the order of these statements, not the enum's declaration order,
            // so a new constant needs a fresh unused number and a matching switch case.
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.INCOMPLETE_TRANSFER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.INVALID_TRANSACTION_ID.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Each number is used once; two constants given the same number would land in the same
        // switch case.
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.SESSION_NOT_OPEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.PARAMETER_NOT_SUPPORTED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.UNSUPPORTED_ACTION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.CAMERA_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.DISABLED_BLUETOOTH.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NOT_ENOUGH_STORAGE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.NO_ACCESS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.ACCESS_DENIED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // FILE_TOO_LARGE takes 20, the highest number. The numbers are stored values, not
            // indices, so they need not fit within the array length.
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$CameraReceiveImageImmediatelyUseCase$ReceiveErrorCode[CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode.FILE_TOO_LARGE.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
    }

}
