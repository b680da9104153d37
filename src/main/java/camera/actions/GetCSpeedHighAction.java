package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteResultCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

public final class GetCSpeedHighAction extends PtpCommandAction
{

	public int cSpeedHigh;

	public GetCSpeedHighAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new ByteResultCommand(connection);
	}

	@Override
	public final boolean isParamValid()
	{
		return true;
	}

	/**
	 * Only a ByteResultCommand sets cSpeedHigh; any other command leaves it at its previous value,
	 * 0 on a new instance.
	 */
	@Override
	public final void onSuccess(TransactionBase command)
	{
		if(command instanceof ByteResultCommand)
		{
			cSpeedHigh = ((ByteResultCommand) command).getValue();
		}
		super.onSuccess(command);
	}

	@Override
	public final String getTag()
	{
		return "GetCSpeedHighAction";
	}
}
