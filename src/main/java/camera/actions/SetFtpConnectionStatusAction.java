/*
 * Sends the boxed integer in ftpConnectionStatus to the camera with a SingleIntCommand. The
 * inherited PtpCommandAction flow runs it once isParamValid passes.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.SingleIntCommand;
import camera.ptpclient.TransactionBase;

public final class SetFtpConnectionStatusAction extends PtpCommandAction
{

	/**
	 * Must be set before running; null fails the parameter check.
	 */
	public Integer ftpConnectionStatus;

	public SetFtpConnectionStatusAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		// The value is passed as an Integer; isParamValid has already rejected null.
		return new SingleIntCommand(connection ,this.ftpConnectionStatus);
	}

	@Override
	public final boolean isParamValid()
	{
		return this.ftpConnectionStatus != null;
	}

	@Override
	public final String getTag()
	{
		return "SetFtpConnectionStatusAction";
	}
}
