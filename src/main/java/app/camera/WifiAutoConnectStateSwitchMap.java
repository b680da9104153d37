/*
 * Builds, during class initialization, an int table indexed by a Wi-Fi auto-connect state's
 * ordinal. It holds EXECUTE 1, NON 2, TIME_OUT 3 and END 4, and 0 for any other state.
 */
package app.camera;

import com.belvelia.norvabex.presentation.top.TopViewModel;

/**
 * Ordinal lookup table for switches over the Wi-Fi auto-connect state; constants missing at runtime are skipped.
 */
public abstract class WifiAutoConnectStateSwitchMap {
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$TopViewModel$WifiAutoConnectSate;

    static {
        // The length equals the enum's constant count at runtime, so every ordinal indexes in
        // range.
        int[] autoConnectStates = new int[TopViewModel.WifiAutoConnectSate.values().length];
        try {
            autoConnectStates[TopViewModel.WifiAutoConnectSate.EXECUTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            autoConnectStates[TopViewModel.WifiAutoConnectSate.NON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            autoConnectStates[TopViewModel.WifiAutoConnectSate.TIME_OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            autoConnectStates[TopViewModel.WifiAutoConnectSate.END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Assigned once after the four slots are set, so readers see the complete table.
        $SwitchMap$com$nikon$norvabex$presentation$top$TopViewModel$WifiAutoConnectSate = autoConnectStates;
    }
}
