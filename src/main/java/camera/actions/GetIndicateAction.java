/*
 * Reads one integer status value. createCommand issues an IntStatusResponse transaction, and
 * onSuccess copies its getValue() result into the public indicate field before handing off to the
 * base class.
 */
package camera.actions;

import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.IntStatusResponse;
import camera.ptpclient.TransactionBase;
import app.ptp.action.PtpCommandAction;

public final class GetIndicateAction
  extends PtpCommandAction
{
  /**
   * Holds 0 until a successful IntStatusResponse has been handled, so 0 can also mean nothing was
   * read.
   */
  public int indicate;

  @Override
  public final String getTag()
  {
    return "GetIndicateAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new IntStatusResponse(connection);
  }


  @Override
  public final boolean isParamValid()
  {
    return true;
  }


  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof IntStatusResponse)
    {
      this.indicate = ((IntStatusResponse)transaction).getValue();
    }
    super.onSuccess(transaction);
  }


  public GetIndicateAction(final CameraSession session)
  {
    super(session);
  }
}
