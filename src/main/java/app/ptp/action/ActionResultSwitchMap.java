/*
 * Maps each CommandExecutor.ExecutionResult ordinal to a fixed switch number: SUCCESS is 1, FAILED
 * is 2, INTERRUPTED is 3 and EXCEPTION is 4, all set once when the class loads. Slots for other
 * constants stay 0, and a constant missing at run time is skipped through the caught
 * NoSuchFieldError instead of failing class loading.
 */
package app.ptp.action;

import camera.ptpclient.CommandExecutor;

public abstract class ActionResultSwitchMap {

    /**
     * The length equals the number of result constants, so any ordinal indexes it safely.
     */
    public static final int[] $SwitchMap$norvabex$ptpclient$CommandExecutor$Result = new int[CommandExecutor.ExecutionResult.values().length];

    static {
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$Result[CommandExecutor.ExecutionResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$Result[CommandExecutor.ExecutionResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$Result[CommandExecutor.ExecutionResult.INTERRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$Result[CommandExecutor.ExecutionResult.EXCEPTION.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {}
    }
}
