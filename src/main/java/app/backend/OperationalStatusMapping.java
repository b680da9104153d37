/*
 * Lookup table from OperationalStatus ordinal to a small case number: RESUMED gives 1, PAUSED
 * gives 2, any other status 0.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.constant.OperationalStatus;

public abstract class OperationalStatusMapping {
    public static final int[] $SwitchMap$com$nikon$norvabex$lanvoto$constant$OperationalStatus = new int[OperationalStatus.values().length];

    static {
        // Each slot is set in its own try so a constant missing at run time leaves it 0 instead of
        // failing class loading.
        try {
            $SwitchMap$com$nikon$norvabex$lanvoto$constant$OperationalStatus[OperationalStatus.RESUMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$norvabex$lanvoto$constant$OperationalStatus[OperationalStatus.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
