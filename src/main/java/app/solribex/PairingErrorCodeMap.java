/*
 * Translates LanvoToPairingErrorCode ordinals into stable case numbers when the class loads:
 * NETWORK_DISCONNECTED maps to 1, SYSTEM_ERROR to 2, and any other code reads 0.
 */
package app.solribex;

import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToPairingErrorCode;

// Ordinal-to-case lookup table for switches over LanvoToPairingErrorCode
public abstract class PairingErrorCodeMap
{
    public static final int[] $SwitchMap$com$nikon$sage$backend$presentation$services$lanvoto$entities$LanvoToPairingErrorCode;

    static {
        // Filled in a local array and published to the final field only when complete; a constant
        // missing at run time is skipped and left 0.
        int[] array = new int[LanvoToPairingErrorCode.values().length];
        try {
            array[LanvoToPairingErrorCode.NETWORK_DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            array[LanvoToPairingErrorCode.SYSTEM_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$presentation$services$lanvoto$entities$LanvoToPairingErrorCode = array;
    }
}
