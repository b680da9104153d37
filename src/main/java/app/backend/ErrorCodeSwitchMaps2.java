/*
 * Builds two int tables that turn enum constants into small case numbers: one for
 * LanvoToControlRepository.ErrorCode and one for
 * StreamFileBytesFromCameraUseCase.ReceiveErrorCode. Each table has one slot per enum constant,
 * indexed by ordinal(). The static initializer fills the first table with the numbers 1 through 10
 * and the second with 1 through 3, once, when the class is first initialized.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

// Ordinal lookup tables used by switches over the error code enums.
public abstract class ErrorCodeSwitchMaps2 {
    /**
     * Sized from values().length, so every ordinal of the enum is a valid index. Constants not
     * assigned below keep the default 0, which no case number uses.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode = new int[LanvoToControlRepository.ErrorCode.values().length];
    /**
     * Declared without an initializer; the static block assigns it only after every entry of the
     * first table has been tried.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$StreamFileBytesFromCameraUseCase$ReceiveErrorCode;

    static {
        // Each assignment gets its own try block. If a constant is absent from the enum at run
        // time, NoSuchFieldError is caught, that one slot stays 0, and the remaining entries are
        // still filled instead of class initialization failing.
        try {
            // Case numbers follow the order of these assignments, not the enum's declaration
            // order. For example, whatever ordinal UNABLE_TO_UPLOAD_DUE_TO_PAUSED has, its slot
            // holds 1, and SYSTEM_ERROR's slot holds 10.
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USAGE_EXCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.URL_HAS_EXPIRED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The second table is sized from ReceiveErrorCode.values().length. Only three of its
        // constants get nonzero numbers, so any other ReceiveErrorCode looks up as 0.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$StreamFileBytesFromCameraUseCase$ReceiveErrorCode = new int[StreamFileBytesFromCameraUseCase.ReceiveErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$StreamFileBytesFromCameraUseCase$ReceiveErrorCode[StreamFileBytesFromCameraUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$StreamFileBytesFromCameraUseCase$ReceiveErrorCode[StreamFileBytesFromCameraUseCase.ReceiveErrorCode.INVALID_OBJECT_HANDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$imagemanagement$StreamFileBytesFromCameraUseCase$ReceiveErrorCode[StreamFileBytesFromCameraUseCase.ReceiveErrorCode.STORE_NOT_AVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
