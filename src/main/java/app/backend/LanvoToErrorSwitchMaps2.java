/*
 * Maps two error enums to small case numbers for switch dispatch. Each array is indexed by an enum
 * constant's ordinal and holds that constant's case number, counting from 1. Both arrays are
 * filled once, when the class loads. Any constant that isn't listed keeps 0, which matches no
 * case.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

public abstract class LanvoToErrorSwitchMaps2 {

    /**
     * Sized to the number of constants in the repository ErrorCode, so every ordinal is a valid
     * index. The ten listed constants get 1 through 10.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode = new int[LanvoToControlRepository.ErrorCode.values().length];

    /**
     * Assigned later in the static block, after the first array is filled. The four listed
     * use-case constants are numbered 1 to 4.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToPairingUseCase$ErrorCode;

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum raises
        // NoSuchFieldError for that entry only. The other entries are still filled, and the
        // missing one stays 0. For example, if AUTHORIZATION_PENDING has ordinal 1, index 1 holds
        // 2.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USAGE_EXCEEDED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.URL_HAS_EXPIRED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Same pattern for the pairing use-case ErrorCode. SYSTEM_ERROR is 10 in the first array
        // but 4 here, so a case number means something only within its own array.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToPairingUseCase$ErrorCode = new int[LanvoToPairingUseCase.ErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToPairingUseCase$ErrorCode[LanvoToPairingUseCase.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToPairingUseCase$ErrorCode[LanvoToPairingUseCase.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToPairingUseCase$ErrorCode[LanvoToPairingUseCase.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToPairingUseCase$ErrorCode[LanvoToPairingUseCase.ErrorCode.SYSTEM_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
