/*
 * Holds two lookup tables that turn LanvoTo error enums into small case numbers: one for
 * LanvoToControlRepository.ErrorCode with ten listed constants, and one for
 * LanvoToFetchConnectionInfoService.ErrorCode with four. Both are filled once in the static
 * initializer and indexed by each constant's ordinal(). They hold 1 to n for listed constants and
 * 0 for any other constant.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToFetchConnectionInfoService;

public abstract class LanvoToErrorCodeMap {
    /**
     * Sized by values().length, so every ordinal of the repository enum is a valid index, and
     * unlisted constants keep the default 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode = new int[LanvoToControlRepository.ErrorCode.values().length];
    /**
     * Assigned inside the static block, after every entry of the first table has been set.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode;

    static {
        // Each store sits in its own try, so a constant absent from the enum at run time
        // (NoSuchFieldError) leaves only that slot at 0 while the rest of the table and class
        // initialization still complete.
        try {
            // Numbers follow listing order: ACCESS_TOKEN_EXPIRED is 1, NETWORK_DISCONNECTED is 2,
            // and so on up to SYSTEM_ERROR at 10.
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.UNABLE_TO_UPLOAD_DUE_TO_PAUSED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USAGE_EXCEEDED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.URL_HAS_EXPIRED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The second table numbers its own constants independently: NETWORK_DISCONNECTED is 3 here
        // but 2 in the first table, so a number means nothing without knowing which table produced
        // it.
        $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode = new int[LanvoToFetchConnectionInfoService.ErrorCode.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.ACCESS_TOKEN_REVOKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$lanvoto$LanvoToFetchConnectionInfoService$ErrorCode[LanvoToFetchConnectionInfoService.ErrorCode.SYSTEM_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
