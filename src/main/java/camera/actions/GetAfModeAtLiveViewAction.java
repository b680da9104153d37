/*
 * Reads a single byte value with a ByteStatusCommand5 and turns it into an AfModeAtLiveView model
 * through AfModeAtLiveViewConverter. The inherited PtpCommandAction flow creates the command and
 * passes it to onSuccess. The action takes no parameters, so isParamValid always passes.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AfModeAtLiveView;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.AfModeAtLiveViewConverter;
import camera.ptpclient.ByteStatusCommand5;
import camera.ptpclient.Connection;
import camera.ptpclient.TransactionBase;

public final class GetAfModeAtLiveViewAction extends PtpCommandAction
{

	/**
	 * Stays null until a successful run converts the camera's byte.
	 */
	public AfModeAtLiveView afModeAtLiveView;

	public GetAfModeAtLiveViewAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new ByteStatusCommand5(connection);
	}

	@Override
	public final boolean isParamValid()
	{
		return true;
	}

	@Override
	public final void onSuccess(TransactionBase command)
	{
		// Guards the cast; a command of another type skips the conversion and goes straight to the
		// base success handling.
		if(command instanceof ByteStatusCommand5)
		{
			afModeAtLiveView = AfModeAtLiveViewConverter.toAfModeAtLiveView(((ByteStatusCommand5) command).getByteValue());
		}
		// Called last, so the model field is already filled when the base class handles success.
		super.onSuccess(command);
	}

	@Override
	public final String getTag()
	{
		return "GetAfModeAtLiveViewAction";
	}
}
