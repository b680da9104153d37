/*
 * Sends the byte payload in setting to the camera with a ByteArrayCommand2. runAction checks the
 * session's transport and the payload before anything is built. dispatchResult then creates the
 * command, runs it through the session's executor and maps the result. Success goes to onSuccess,
 * FAILED goes to handleFailure, and an interrupted or exceptional run sets a cancelled state.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteArrayCommand2;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.TransactionBase;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.InvalidParamStatus;
import ptpdata.SettingValue;

public final class SetCameraSettingAction extends PtpCommandAction
{
	/**
	 * Its value array is the payload sent as-is; it must be non-null for runAction to send
	 * anything.
	 */
	public SettingValue setting;

	public SetCameraSettingAction(CameraSession session)
	{
		super(session);
	}

	/**
	 * Synchronized on the instance, so concurrent calls on the same action run one after another.
	 */
	@Override
	public final synchronized boolean runAction()
	{
		Connection connection = this.connection.getConnection();
		if(connection == null)
		{
			PtpLog.error("SetCameraSettingAction", "uninitialized connection error");
			this.setState(CommunicationFailedResult.INSTANCE);
			return false;
		}
		// A null payload stops here with an invalid-parameter state, before any command is
		// created.
		if(!isParamValid())
		{
			PtpLog.error("SetCameraSettingAction", "invalid parameter");
			this.setState(InvalidParamStatus.INSTANCE);
			return false;
		}
		// The result is true only when the command returns SUCCESS.
		return dispatchResult(connection);
	}

	@Override
	public final boolean dispatchResult(Connection connection) {
		TransactionBase command = createCommand(connection);
		switch(this.connection.commandExecutor.execute(command))
		{
			case SUCCESS:
				onSuccess(command);
				return true;
			case FAILED:
				PtpLog.error("SetCameraSettingAction", String.format("failed command of SendCameraSettingDataCommand (ResponseCode = 0x%04X)", command.getResponseCode()));
				// Unlike the other branches, this one leaves the state and the return value to
				// handleFailure.
				return handleFailure(command);
			case INTERRUPTED:
				PtpLog.error("SetCameraSettingAction", "interrupt " + command.getClass().getSimpleName());
				this.setState(CancelledOutcome.INSTANCE);
				return false;
			// EXCEPTION and any unlisted result share this branch and write two error lines, the
			// second naming the command class.
			case EXCEPTION:
			default:
				PtpLog.error("SetCameraSettingAction", "thread error SendCameraSettingDataCommand command");
				PtpLog.error("SetCameraSettingAction", "exception " + command.getClass().getSimpleName());
				this.setState(CancelledOutcome.INSTANCE);
				return false;
		}
	}

	@Override
	public final String getTag()
	{
		return "SetCameraSettingAction";
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new ByteArrayCommand2(connection, this.setting.value);
	}

	@Override
	public final boolean isParamValid()
	{
		return this.setting.value != null;
	}

}
