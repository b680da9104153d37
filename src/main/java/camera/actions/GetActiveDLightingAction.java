/*
 * Reads one device value with a ShortResultCommand and converts the short reply into an
 * ActiveDLighting model. The PtpCommandAction base runs the flow: createCommand supplies the
 * transaction, and onSuccess receives it after a successful run.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ActiveDLightingConverter;
import camera.ptpclient.Connection;
import camera.ptpclient.ShortResultCommand;
import camera.ptpclient.TransactionBase;

public final class GetActiveDLightingAction extends PtpCommandAction
{

	/**
	 * Null until a successful run stores the converted reply.
	 */
	public ActiveDLighting activeDLighting;

	public GetActiveDLightingAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		return new ShortResultCommand(connection);
	}

	@Override
	public final boolean isParamValid()
	{
		return true;
	}

	@Override
	public final void onSuccess(TransactionBase command)
	{
		// The type check guards the cast; any other command type leaves the field unchanged but
		// still reaches the base handler.
		if(command instanceof ShortResultCommand)
		{
			activeDLighting = ActiveDLightingConverter.toActiveDLighting(((ShortResultCommand) command).getShortValue());
		}
		// Runs after the field is set, so the base success handling sees the converted value.
		super.onSuccess(command);
	}

	@Override
	public final String getTag()
	{
		return "GetActiveDLightingAction";
	}
}
