/*
 * Builds a lookup array from each AfMode constant to a case number (AUTO_AREA 1, FACIAL 2, OTHER
 * 3), so a switch can branch by reading the slot at the constant's ordinal.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfoVer10000;

public abstract class AfModeMapping {

    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfoVer10000$AfMode = new int[LiveViewInfoVer10000.AfMode.values().length];

    static {
        // Each write has its own guard: a constant absent at run time throws NoSuchFieldError and
        // is skipped, and its slot stays 0, which matches no numbered case.
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfoVer10000$AfMode[LiveViewInfoVer10000.AfMode.AUTO_AREA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfoVer10000$AfMode[LiveViewInfoVer10000.AfMode.FACIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfoVer10000$AfMode[LiveViewInfoVer10000.AfMode.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
