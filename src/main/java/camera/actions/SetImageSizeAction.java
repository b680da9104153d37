/*
 * Sets the camera's image size by turning the ImageSize model into a size string with
 * ImageSizeCodes and sending it with SetImageSizeCommand. The inherited PtpCommandAction flow runs
 * the command once isParamValid passes.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.Connection;
import camera.ptpclient.ImageSizeCodes;
import camera.ptpclient.SetImageSizeCommand;
import camera.ptpclient.TransactionBase;

public final class SetImageSizeAction extends PtpCommandAction
{

	//user value
	public ImageSize imageSize;

	//constructor
	public SetImageSizeAction(CameraSession session)
	{
		super(session);
	}

	@Override
	public final TransactionBase createCommand(Connection connection)
	{
		// The ImageSize is converted to a string here, when the command is created, not when the
		// field is set.
		return new SetImageSizeCommand(connection, ImageSizeCodes.toSizeString(imageSize));
	}

	@Override
	public final boolean isParamValid()
	{
		// Only UNKNOWN is refused; a null imageSize passes, because equals on the constant returns
		// false for null.
		return !ImageSize.UNKNOWN.equals(imageSize);
	}

	@Override
	public final String getTag()
	{
		return "SetImageSizeAction";
	}
}
