/*
 * Maps each LanvoToSupportedModels constant to a case number by its ordinal, Z9 to 1 through ZR to
 * 4, in a table the static block fills once when the class initializes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToSupportedModels;

public abstract class LanvoToModelSwitchMap {
    /**
     * Sized by values().length so that any ordinal is a valid index; constants not set below keep
     * 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$lanvoto$LanvoToSupportedModels = new int[LanvoToSupportedModels.values().length];

    static {
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$lanvoto$LanvoToSupportedModels[LanvoToSupportedModels.Z9.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$lanvoto$LanvoToSupportedModels[LanvoToSupportedModels.Z8.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$lanvoto$LanvoToSupportedModels[LanvoToSupportedModels.Z6_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$lanvoto$LanvoToSupportedModels[LanvoToSupportedModels.ZR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
