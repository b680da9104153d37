package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteStatusCommand3;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

public final class GetCSpeedLowAction extends PtpCommandAction
{

	public int cSpeedLow;

	public GetCSpeedLowAction(CameraSession cameraSession)
	{
		super(cameraSession);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new ByteStatusCommand3(connection);
	}

	@Override
	public final boolean isParamValid()
	{
		return true;
	}

	/**
	 * Only a ByteStatusCommand3 sets cSpeedLow; any other command leaves it at its previous value,
	 * 0 on a new instance.
	 */
	@Override
	public final void onSuccess(TransactionBase command)
	{
		if(command instanceof ByteStatusCommand3)
		{
			this.cSpeedLow = ((ByteStatusCommand3) command).getValue();
		}
		super.onSuccess(command);
	}

	@Override
	public final String getTag()
	{
		return "GetCSpeedLowAction";
	}
}
