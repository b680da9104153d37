/*
 * Builds a table, indexed by the ordinal of each control-repository error code, that gives a
 * stable case number from 1 to 10 for ten named codes. The static block fills it once when the
 * class loads, and a switch reads it as table[code.ordinal()]. A code that is not listed keeps the
 * default 0, so such a switch falls to its default branch.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;

// Ordinal lookup table for switches over Frame.io control error codes.
public abstract class LanvoToErrorCodeSwitchMap {
    /**
     * One slot per ErrorCode constant, because the length comes from values().length when the
     * class loads.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode = new int[LanvoToControlRepository.ErrorCode.values().length];

    static {
        // A NoSuchFieldError for one constant is caught and ignored, so the other entries are
        // still filled.
        try {
            // NETWORK_DISCONNECTED gets case number 1 whatever its ordinal; for example, ordinal 3
            // puts 1 in slot 3.
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.USER_CODE_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.ACCESS_TOKEN_EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.NETWORK_UNREACHABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.AUTHORIZATION_PENDING.ordinal()] = 5;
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
            // SYSTEM_ERROR takes the last number, 10; a constant added later needs its own entry
            // here, or it reads 0.
            $SwitchMap$com$nikon$sage$backend$data$repositories$lanvoto$LanvoToControlRepository$ErrorCode[LanvoToControlRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
