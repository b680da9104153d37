/*
 * Gives each CommandExecutor.ExecutionResult ordinal its switch number, filled once at class load:
 * SUCCESS is 1, FAILED is 2, INTERRUPTED is 3 and EXCEPTION is 4. Any other ordinal reads 0, and a
 * constant absent at run time is skipped because its NoSuchFieldError is caught.
 */
package app.ptp.action;

import camera.ptpclient.CommandExecutor;

public abstract class ExtendedResultSwitchMap {

    /**
     * Sized from values().length so every ordinal is in range.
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
