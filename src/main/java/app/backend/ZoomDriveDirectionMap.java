/*
 * Maps each ZZoomDriveDirection constant's ordinal to a fixed case number: WIDE to 1, TELE to 2
 * and UNKNOWN to 3.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.ZZoomDriveDirection;

/* Switch case indices for the ZZoomDriveDirection constants. */
public abstract class ZoomDriveDirectionMap {
    /**
     * The array is sized to the enum's constant count, and any ordinal not assigned below stays 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$ZZoomDriveDirection = new int[ZZoomDriveDirection.values().length];

    static {
        // Each NoSuchFieldError is caught separately, so a constant missing from the enum at run
        // time leaves only its own slot at 0.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$ZZoomDriveDirection[ZZoomDriveDirection.WIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$ZZoomDriveDirection[ZZoomDriveDirection.TELE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$ZZoomDriveDirection[ZZoomDriveDirection.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
