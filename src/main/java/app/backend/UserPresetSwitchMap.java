/*
 * For each of two preset enums, an int array with one slot per constant stores 1 to 5 at the
 * ordinals of USER_PRESET_1 to USER_PRESET_5. Every other slot keeps the default 0. Both arrays
 * are filled once in the static initializer when the class is first used, so later lookups are
 * plain array reads.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.SelectUserPreset;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSelectUserPreset;

// Ordinal lookup tables for switches over the user preset enums.
public abstract class UserPresetSwitchMap {
    /**
     * Sized from values(), so every ordinal of SelectUserPreset is a valid index. For example, if
     * USER_PRESET_3 has ordinal 2, slot 2 holds 3.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SelectUserPreset = new int[SelectUserPreset.values().length];
    /**
     * Assigned only in the static block, after the first table has been filled.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset;

    static {
        // Each store sits in its own try. If a constant is absent from the enum at runtime, the
        // NoSuchFieldError skips just that entry and the rest still load.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SelectUserPreset[SelectUserPreset.USER_PRESET_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SelectUserPreset[SelectUserPreset.USER_PRESET_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SelectUserPreset[SelectUserPreset.USER_PRESET_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SelectUserPreset[SelectUserPreset.USER_PRESET_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SelectUserPreset[SelectUserPreset.USER_PRESET_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The second table is built the same way, with the same values 1 to 5, for
        // AutoCaptureSelectUserPreset.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset = new int[AutoCaptureSelectUserPreset.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset[AutoCaptureSelectUserPreset.USER_PRESET_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset[AutoCaptureSelectUserPreset.USER_PRESET_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset[AutoCaptureSelectUserPreset.USER_PRESET_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset[AutoCaptureSelectUserPreset.USER_PRESET_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSelectUserPreset[AutoCaptureSelectUserPreset.USER_PRESET_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
