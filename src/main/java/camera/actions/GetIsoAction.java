/*
 * Reads the ISO setting through one of two transactions. createCommand picks
 * UnsignedShortResponse2 when the connection reports a particular operation code and IntResponse
 * otherwise, onSuccess stores the value from either one in iso, and handleCommandError can run the
 * action again when the IntResponse variant fails.
 */
package camera.actions;

import app.action.factories.CameraSession;
import java.util.Set;
import camera.ptpclient.Connection;
import camera.ptpclient.IntResponse;
import camera.ptpclient.ShortCommandBase;
import camera.ptpclient.TransactionBase;
import camera.ptpclient.UnsignedShortResponse2;
import app.ptp.action.PtpCommandAction;

public final class GetIsoAction
  extends PtpCommandAction
{
  public int iso;

  @Override
  public final boolean handleCommandError(TransactionBase command)
  {
    // The base error handling always runs first. The result is true only when the failed command
    // was an IntResponse and runAction() returns true, so a failed UnsignedShortResponse2 never
    // triggers that rerun here.
    super.handleCommandError(command);
    return command instanceof IntResponse && runAction();
  }


  @Override
  public final String getTag()
  {
    return "GetIsoAction";
  }


  @Override
  public final TransactionBase createCommand(final Connection connection)
  {
    final Set<Short> callOperationCodes = ShortCommandBase.getCallOperationCodes();

    return this.connection.containsCode(callOperationCodes, (short)-12108) ? new UnsignedShortResponse2(connection) : new IntResponse(connection);
  }


  @Override
  public final boolean isParamValid()
  {
    return true;
  }


  @Override
  public final void onSuccess(final TransactionBase transaction)
  {
    if (transaction instanceof UnsignedShortResponse2)
    {
      this.iso = ((UnsignedShortResponse2)transaction).getValue();
    }
    else
    if (transaction instanceof IntResponse)
    {
      this.iso = ((IntResponse)transaction).getValue();
    }
    super.onSuccess(transaction);
  }


  public GetIsoAction(final CameraSession session)
  {
    super(session);
  }
}
