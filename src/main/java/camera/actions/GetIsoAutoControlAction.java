/*
 * Reads whether automatic ISO control is on. createCommand issues a GetIsoAutoControlCommand, and
 * onSuccess copies its boolean getValue() into isoAutoControl before the base class completes the
 * action.
 */
package camera.actions;

import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.GetIsoAutoControlCommand;
import camera.ptpclient.TransactionBase;
import app.ptp.action.PtpCommandAction;

public final class GetIsoAutoControlAction
  extends PtpCommandAction
{
  /**
   * Stays false until a successful GetIsoAutoControlCommand has been handled, so false alone
   * cannot tell a disabled setting from one that was never read.
   */
  public boolean isoAutoControl;

  @Override
  public final String getTag()
  {
    return "GetIsoAutoControlAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    return new GetIsoAutoControlCommand(connection);
  }


  @Override
  public final boolean isParamValid()
  {
    return true;
  }


  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof GetIsoAutoControlCommand)
    {
      this.isoAutoControl = ((GetIsoAutoControlCommand)transaction).getValue();
    }
    super.onSuccess(transaction);
  }


  public GetIsoAutoControlAction(final CameraSession session)
  {
    super(session);
  }
}
