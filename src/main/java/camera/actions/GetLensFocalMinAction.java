/*
 * Reads the lens's minimum focal value as an int. createCommand issues a GetLensFocalMinCommand,
 * and onSuccess copies its result into lensFocalMin and then defers to the base class.
 */
package camera.actions;

import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.GetLensFocalMinCommand;
import camera.ptpclient.TransactionBase;
import app.ptp.action.PtpCommandAction;

public final class GetLensFocalMinAction
  extends PtpCommandAction
{
  /**
   * Holds 0 until a successful GetLensFocalMinCommand has been handled, so 0 can also mean the
   * read has not completed.
   */
  public int lensFocalMin;

  @Override
  public final String getTag()
  {
    return "GetLensFocalMinAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new GetLensFocalMinCommand(connection);
  }


  @Override
  public final boolean isParamValid()
  {
    return true;
  }


  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof GetLensFocalMinCommand)
    {
      this.lensFocalMin = ((GetLensFocalMinCommand)transaction).getValue();
    }
    super.onSuccess(transaction);
  }


  public GetLensFocalMinAction(final CameraSession session)
  {
    super(session);
  }
}
