/*
 * Holds a table indexed by ExecutionResult ordinal that gives SUCCESS, FAILED, INTERRUPTED and
 * EXCEPTION the case numbers 1 to 4. The static initializer fills it once, when the class loads.
 */
package camera.actions;

import camera.ptpclient.CommandExecutor;

/**
 * Maps command execution results to switch case indices.
 */
public abstract class ExecutionResultSwitchMapB
{
	/**
	 * One slot per enum constant, from values().length; a slot stays 0 if its assignment below
	 * does not run.
	 */
	public static final int[] $SwitchMap$camera$ptpclient$CommandExecutor$ExecutionResult = new int[CommandExecutor.ExecutionResult.values().length];

	static
	{
		// The separate catch blocks keep one unresolvable constant from stopping the others being
		// filled.
		try
		{
			$SwitchMap$camera$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.SUCCESS.ordinal()] = 1;
		}
		catch(NoSuchFieldError e) {}
		try
		{
			$SwitchMap$camera$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.FAILED.ordinal()] = 2;
		}
		catch(NoSuchFieldError e) {}
		try
		{
			$SwitchMap$camera$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.INTERRUPTED.ordinal()] = 3;
		}
		catch(NoSuchFieldError e) {}
		try
		{
			$SwitchMap$camera$ptpclient$CommandExecutor$ExecutionResult[CommandExecutor.ExecutionResult.EXCEPTION.ordinal()] = 4;
		}
		catch(NoSuchFieldError e) {}
	}
}
