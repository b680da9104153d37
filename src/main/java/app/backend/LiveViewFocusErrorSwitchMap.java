/*
 * Holds one table, filled once during class initialization, that turns a
 * LiveViewManualFocusUseCase.ErrorCode ordinal into a case number from 1 to 6, in the order listed
 * below. Any other constant reads 0. Each write is guarded separately against NoSuchFieldError, so
 * a constant missing at run time leaves only its own slot at 0.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewManualFocusUseCase;

/** Switch-map table for the live view manual focus error codes. */
public abstract class LiveViewFocusErrorSwitchMap {
    /**
     * The array length equals the number of ErrorCode constants, so ordinal() is always in range.
     * For example, DEVICE_BUSY stores 4 at index DEVICE_BUSY.ordinal(), wherever it sits in the
     * enum.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode = new int[LiveViewManualFocusUseCase.ErrorCode.values().length];

    static {
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode[LiveViewManualFocusUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode[LiveViewManualFocusUseCase.ErrorCode.NOT_STARTED_LIVE_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode[LiveViewManualFocusUseCase.ErrorCode.UNSUPPORTED_ACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode[LiveViewManualFocusUseCase.ErrorCode.DEVICE_BUSY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode[LiveViewManualFocusUseCase.ErrorCode.ACCESS_DENIED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$domain$usecases$camera$remote$LiveViewManualFocusUseCase$ErrorCode[LiveViewManualFocusUseCase.ErrorCode.SYSTEM_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
