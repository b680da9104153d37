/*
 * Reads the battery level from the camera and, only when it is exactly 100, also reads a boolean
 * into externalDcIn. Instead of using the PtpCommandAction template, runAction drives its own
 * steps. It checks the session's transport, then runs a first command through the session's
 * CommandExecutor, and only if needed a second one. Each outcome is recorded with setState and
 * returned as a boolean: success gives true, FAILED gives an error built from the response code,
 * and any other result counts as cancelled.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;
import camera.ptpclient.BooleanValueCommand3;
import camera.ptpclient.ByteValueCommand2;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ShortCommandBase;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;

public final class GetBatteryLevelAction extends ConnectedAction
{
	/**
	 * Set from the first command on SUCCESS; any failure leaves the previous value.
	 */
	public int batteryLevel;
	/**
	 * Written only when batteryLevel is 100: from the second command when the property is
	 * supported, otherwise false. Any other level leaves it as it was.
	 */
	public boolean externalDcIn;
	
	public GetBatteryLevelAction (CameraSession session)
	{
		super (session);
	}
	
	@Override
	public final boolean runAction ()
	{
		PtpLog.debug ("GetBatteryLevelAction", "call action");
		
		// The inherited field named connection holds the CameraSession; the transport Connection
		// is fetched from it on the next line.
		final CameraSession session = this.connection;
		
		final Connection connection = session.getConnection ();
		// Without a transport nothing is sent, and the action ends in a communication-failed
		// state.
		if (connection == null)
		{
			PtpLog.error ("GetBatteryLevelAction", "uninitialized connection error");
			this.setState (CommunicationFailedResult.INSTANCE);
			return false;
		}
		
		final ByteValueCommand2 command1 = new ByteValueCommand2 (connection);
		final CommandExecutor executor = session.commandExecutor;
		
		// Only SUCCESS and FAILED are named here; INTERRUPTED, EXCEPTION and any other result
		// reach default and are treated as cancelled.
		switch (executor.execute (command1))
		{
			case SUCCESS:
			{
				//batteryLevel
				this.batteryLevel = command1.getValue ();
				
				//externalDcIn
				if (this.batteryLevel == 100)
				{
					//Check whether the property (without exception) is supported. 
					if (session.supportsOperations (ShortCommandBase.getCallOperationCodes ()) && session.supportsProperty ((short) 0xd101))
					{
						// Reached only at level 100 when the session supports both the operations
						// from ShortCommandBase and property 0xd101. For example, a level of 99
						// skips this whole block and leaves externalDcIn as it was.
						final BooleanValueCommand3 command2 = new BooleanValueCommand3 (connection);
						
						// A failure here fails the whole action, even though batteryLevel has
						// already been stored.
						switch (executor.execute (command2))
						{
							case SUCCESS:
							{
								this.externalDcIn = command2.getValue ();
							}
							break;
							
							case FAILED:
							{
								// The code is taken from the second command, so the error state
								// describes the external-power read, not the battery read.
								final short responseCode = command2.getResponseCode ();
								
								// %04X on a short prints its unsigned 16-bit form; for example, a
								// code of -24575 logs as 0xA001.
								PtpLog.error ("GetBatteryLevelAction", String.format ("failed command of GetDevicePropValue[ExternalDC-IN] (ResponseCode = 0x%04X)", responseCode));
								this.setState (ActionErrorResult.fromResponseCode (responseCode));
								return false;
							}
							
							default:
							{
								PtpLog.error("GetBatteryLevelAction", "thread error GetDevicePropValue[ExternalDC-IN] command");
								this.setState (CancelledOutcome.INSTANCE);
								return false;
							}
						}
					}
					else
					{
						// When the property is unsupported, no second request is sent, and false
						// is reported instead of failing.
						this.externalDcIn = false;
					}
				}
				
				
				// Reached directly for any level other than 100, or after the second read succeeds
				// or is skipped.
				this.setState (SuccessStatus.INSTANCE);
				return true;
			}
			
			case FAILED:
			{
				final short responseCode = command1.getResponseCode ();
				
				PtpLog.error ("GetBatteryLevelAction", String.format ("failed command of GetDevicePropValue[BatteryLevel] (ResponseCode = 0x%04X)", responseCode));
				// ActionErrorResult.fromResponseCode chooses the error state from the camera's
				// response code.
				this.setState (ActionErrorResult.fromResponseCode (responseCode));
				return false;
			}
			
			default:
			{
				PtpLog.error("GetBatteryLevelAction", "thread error GetDevicePropValue[BatteryLevel] command");
				this.setState (CancelledOutcome.INSTANCE);
				return false;
			}
		}
	}
}
