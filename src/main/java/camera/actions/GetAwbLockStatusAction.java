/*
 * Reads one byte value with a ByteStatusResponse2 and maps it to an AWBLockStatus through
 * AwbLockStatusMapper. The base PtpCommandAction executes the command built by createCommand and
 * delivers it to onSuccess. No parameter check is needed.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AWBLockStatus;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.AwbLockStatusMapper;
import camera.ptpclient.ByteStatusResponse2;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

public final class GetAwbLockStatusAction extends PtpCommandAction
{

	/**
	 * Null until onSuccess receives a ByteStatusResponse2 and maps its value.
	 */
	public AWBLockStatus awbLockStatus;

	public GetAwbLockStatusAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new ByteStatusResponse2(connection);
	}

	@Override
	public final boolean isParamValid()
	{
		return true;
	}

	@Override
	public final void onSuccess(TransactionBase command)
	{
		// Only this command type is converted; anything else leaves the status unchanged and still
		// calls the base handler.
		if(command instanceof ByteStatusResponse2)
		{
			awbLockStatus = AwbLockStatusMapper.toAwbLockStatus(((ByteStatusResponse2) command).getValue());
		}
		// Ordering matters: the status is stored before the base success step runs.
		super.onSuccess(command);
	}

	@Override
	public final String getTag()
	{
		return "GetAWBLockStatusAction";
	}
}
