/*
 * Turns each CommandExecutor.ExecutionResult ordinal into a fixed number when the class loads:
 * SUCCESS is 1, FAILED is 2, INTERRUPTED is 3 and EXCEPTION is 4. Other ordinals read 0, and a
 * constant that does not exist at run time is skipped because each assignment catches its own
 * NoSuchFieldError.
 */
package app.ptp.action;

import camera.ptpclient.CommandExecutor;

public abstract class PtpResultSwitchMap {

    /**
     * Has one slot per result constant, so every ordinal indexes within bounds.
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
