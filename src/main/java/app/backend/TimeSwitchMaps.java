/*
 * Static tables that turn ordinals of WaitAfterShootingTime and RecordingTime into case numbers 1
 * to 13 for switches over those enums. Each array is sized by its enum's own values().length, and
 * each listed constant writes its number into the slot at its ordinal. Slots for constants not
 * listed stay 0, so a switch that looks up such a constant matches no numbered case.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime;
import com.belvelia.sage.backend.data.entities.autocapture.WaitAfterShootingTime;

// Ordinal lookup tables used by enum switches.
public abstract class TimeSwitchMaps {
    /**
     * Created at its declaration, before the static block runs, so the array exists when the first
     * assignments execute.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime = new int[WaitAfterShootingTime.values().length];
    /**
     * Blank final with no initializer. The static block must assign it exactly once, and does so
     * before filling it.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime;

    static {
        // Every entry has its own try. A constant missing from the enum at run time then throws
        // NoSuchFieldError for that entry alone, leaving its slot at 0 while later entries are
        // still written.
        try {
            // Numbers follow listing order, not ordinal value: the slot at SEC_0's ordinal holds
            // 1, SEC_1's holds 2, and so on up to MIN_30 at 13.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The table goes from SEC_3 (4) straight to SEC_5 (5), because the numbers count
            // entries, not seconds.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_10.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_20.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.SEC_30.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // The minute values continue the count: MIN_1 is 9, MIN_3 is 10, MIN_5 is 11, MIN_10
            // is 12 and MIN_30 is 13.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.MIN_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.MIN_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.MIN_5.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.MIN_10.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$WaitAfterShootingTime[WaitAfterShootingTime.MIN_30.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // The second table is created only after the first is filled, and is sized by
        // RecordingTime's own constant count.
        $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime = new int[RecordingTime.values().length];
        try {
            // RecordingTime starts with NON at 1 where the first table has SEC_0. From SEC_1
            // onward its numbers match the WaitAfterShootingTime table entry for entry, e.g.
            // SEC_10 is 6 in both.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.NON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_10.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_20.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.SEC_30.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.MIN_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.MIN_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.MIN_5.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.MIN_10.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // MIN_30 closes the table at 13, so the case numbers here range from 1 to 13, with 0
            // meaning the constant is not listed.
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$RecordingTime[RecordingTime.MIN_30.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
