/*
 * Builds two static lookup tables, each indexed by an enum constant's ordinal(). One table covers
 * LanvoToUpdatePairingUseCase.ErrorCode and the other LanvoToControlRepository.ErrorCode, and each
 * turns a code into a small case number for switch-style dispatch. Both arrays are sized to
 * values().length, so every ordinal is a valid index. Constants given no number keep the default
 * 0, which matches no case. The static block fills both tables once, when the class is
 * initialised.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUpdatePairingUseCase;

public abstract class ErrorCodeSwitchMaps {
    /**
     * Update-pairing table: NETWORK_DISCONNECTED gives 1, NETWORK_UNREACHABLE gives 2 and
     * SYSTEM_ERROR gives 3. For example, if NETWORK_UNREACHABLE had ordinal 4, slot 4 would hold
     * 2.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUpdatePairingUseCase$ErrorCode = new int[LanvoToUpdatePairingUseCase.ErrorCode.values().length];
    /**
     * Control-repository table. It is allocated in the static block after the first table is
     * filled, and it gives ten codes the numbers 1 through 10 in the order written below.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode;

    static {
        // Each assignment has its own try, so a constant that is absent from the enum at run time
        // raises NoSuchFieldError for that one line only. The error is swallowed and the remaining
        // entries are still filled.
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUpdatePairingUseCase$ErrorCode[LanvoToUpdatePairingUseCase.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUpdatePairingUseCase$ErrorCode[LanvoToUpdatePairingUseCase.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToUpdatePairingUseCase$ErrorCode[LanvoToUpdatePairingUseCase.ErrorCode.SYSTEM_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized from the enum's own values(), so any constant not assigned below still has a slot,
        // holding 0.
        $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode = new int[LanvoToControlRepository.ErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USAGE_EXCEEDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.URL_HAS_EXPIRED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
