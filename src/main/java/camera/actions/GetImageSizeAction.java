/*
 * Reads the camera's image size setting. createCommand supplies a GetImageSizeCommand, and once it
 * succeeds onSuccess turns the command's size string into an ImageSize through ImageSizeCodes and
 * stores it in the public imageSize field.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;
import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.GetImageSizeCommand;
import camera.ptpclient.ImageSizeCodes;
import camera.ptpclient.TransactionBase;
import app.ptp.action.PtpCommandAction;

public final class GetImageSizeAction
  extends PtpCommandAction
{
  /**
   * Stays null until a successful GetImageSizeCommand has been handled.
   */
  public ImageSize imageSize;

  @Override
  public final String getTag()
  {
    return "GetImageSizeAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new GetImageSizeCommand(connection);
  }


  @Override
  public final boolean isParamValid()
  {
    return true;
  }


  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    // Any other transaction type leaves imageSize as it was, and super.onSuccess still runs either
    // way.
    if (transaction instanceof GetImageSizeCommand)
    {
      this.imageSize = ImageSizeCodes.fromSizeString(((GetImageSizeCommand)transaction).getValue());
    }
    super.onSuccess(transaction);
  }


  public GetImageSizeAction(final CameraSession session)
  {
    super(session);
  }
}
