/*
 * Translates LiveViewManualFocusRepository.ErrorCode constants into case numbers 1 to 6 by
 * ordinal, filling the table once during static initialization. Code holding an error code reads
 * the slot at its ordinal and branches on the int.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewManualFocusRepository;

public abstract class LiveViewErrorSwitchMap {
    /**
     * There is one slot per ErrorCode constant; a slot not set below stays 0 and matches no
     * numbered case.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode = new int[LiveViewManualFocusRepository.ErrorCode.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one absent constant leaves
        // only that slot at 0 and the remaining assignments still run.
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode[LiveViewManualFocusRepository.ErrorCode.NOT_STARTED_LIVE_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode[LiveViewManualFocusRepository.ErrorCode.DEVICE_BUSY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode[LiveViewManualFocusRepository.ErrorCode.ACCESS_DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode[LiveViewManualFocusRepository.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode[LiveViewManualFocusRepository.ErrorCode.UNSUPPORTED_ACTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // SYSTEM_ERROR, the sixth listed, gets 6 whatever its ordinal inside the enum is.
            $SwitchMap$com$nikon$sage$backend$data$repositories$camera$remote$LiveViewManualFocusRepository$ErrorCode[LiveViewManualFocusRepository.ErrorCode.SYSTEM_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
