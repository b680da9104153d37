/*
 * Builds two lookup tables that turn an enum constant's ordinal into a small case number, so
 * callers can switch on an int. The focus motion table maps START to 1 and STOP to 2, and the
 * focus direction table maps FAR to 1 and NEAR to 2. Both arrays are filled once, in the static
 * initializer, and any slot not set there stays 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocusDirection;
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocusMotion;

public abstract class AutoCaptureFocusSwitchMap {

    /**
     * Sized to the number of motion constants, so every motion ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusMotion =
            new int[MeasureAutoCaptureFocusMotion.values().length];

    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusDirection;

    static {
        // Catching NoSuchFieldError lets the table still load if a named constant is absent at run
        // time; that slot then stays 0, which matches no case.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusMotion[MeasureAutoCaptureFocusMotion.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusMotion[MeasureAutoCaptureFocusMotion.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The direction array is assigned here rather than where it is declared; because it is
        // final, this is its only assignment.
        $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusDirection =
                new int[MeasureAutoCaptureFocusDirection.values().length];
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusDirection[MeasureAutoCaptureFocusDirection.FAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MeasureAutoCaptureFocusDirection[MeasureAutoCaptureFocusDirection.NEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
