/*
 * Reads the lens's maximum focal value as an int. createCommand issues a GetLensFocalMaxCommand,
 * and onSuccess copies its result into lensFocalMax and then defers to the base class.
 */
package camera.actions;

import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.GetLensFocalMaxCommand;
import camera.ptpclient.TransactionBase;
import app.ptp.action.PtpCommandAction;

public final class GetLensFocalMaxAction
  extends PtpCommandAction
{
  /**
   * Holds 0 until a successful GetLensFocalMaxCommand has been handled, so 0 can also mean the
   * read has not completed.
   */
  public int lensFocalMax;

  @Override
  public final String getTag()
  {
    return "GetLensFocalMaxAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new GetLensFocalMaxCommand(connection);
  }


  @Override
  public final boolean isParamValid()
  {
    return true;
  }


  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof GetLensFocalMaxCommand)
    {
      this.lensFocalMax = ((GetLensFocalMaxCommand)transaction).getValue();
    }
    super.onSuccess(transaction);
  }


  public GetLensFocalMaxAction(final CameraSession session)
  {
    super(session);
  }
}
