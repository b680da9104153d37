/*
 * Two tables indexed by ordinal give OFF, ON and UNKNOWN the numbers 1, 2 and 3. One table is for
 * CameraSilentMode and one is for SilentMode, and both are built once when the class loads.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;

public abstract class SilentModeSwitchMap {
    /**
     * A constant with no entry keeps 0. Each assignment is guarded on its own, so a
     * NoSuchFieldError for one absent constant leaves only that slot unset.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSilentMode = new int[CameraSilentMode.values().length];
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$SilentMode;

    static {
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSilentMode[CameraSilentMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSilentMode[CameraSilentMode.ON.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSilentMode[CameraSilentMode.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        // The second table follows the same numbering, so SilentMode.ON and CameraSilentMode.ON
        // both map to 2.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$SilentMode = new int[SilentMode.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$SilentMode[SilentMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$SilentMode[SilentMode.ON.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$SilentMode[SilentMode.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
    }
}
