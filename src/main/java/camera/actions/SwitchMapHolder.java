/*
 * Builds a table that maps each CommandExecutor.ExecutionResult constant, by its ordinal, to a
 * fixed case number: SUCCESS to 1, FAILED to 2, INTERRUPTED to 3 and EXCEPTION to 4. Slots for any
 * other constant stay 0.
 */
package camera.actions;

import camera.ptpclient.CommandExecutor;

/**
 * コマンド実行結果からswitch分岐番号への対応表
 */
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$norvabex$ptpclient$CommandExecutor$ExecutionResult = new int[CommandExecutor.ExecutionResult.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time leaves only its own
        // slot at 0 instead of failing the static initialiser.
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.INTERRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$norvabex$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.EXCEPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
