/*
 * Translates CycleUploadStatus ordinals into stable case numbers, filled once when the class
 * loads; the first listed constant maps to 1, NORMAL to 2, and any other status reads 0.
 */
package app.solribex;

import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus;

// Ordinal-to-case lookup table for switches over CycleUploadStatus
public abstract class CycleUploadStatusMap
{
    public static final int[] $SwitchMap$com$nikon$sage$backend$presentation$services$lanvoto$entities$CycleUploadStatus;

    static {
        // Filled in a local array and assigned to the final field only when complete; a constant
        // missing at run time is skipped and stays 0.
        int[] array = new int[CycleUploadStatus.values().length];
        try {
            array[CycleUploadStatus.FRAME_IO_DISCONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            array[CycleUploadStatus.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$presentation$services$lanvoto$entities$CycleUploadStatus = array;
    }
}
