/*
 * Follows the same run-and-map flow as the command action, for data commands. The final,
 * synchronized runAction checks the connection and isParamValid, then dispatch builds the command,
 * executes it and turns the result into state. Unlike PtpCommandAction, dispatch handles failure
 * inline, so only onSuccess is open for overriding after execution.
 */
package app.ptp.action;

import app.action.factories.CameraSession;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.InvalidParamStatus;
import results.SuccessStatus;
import camera.ptpclient.AbstractDataOperation;
import camera.ptpclient.Connection;
import camera.ptpclient.IntCommandBase;
import camera.ptpclient.PtpLog;
import camera.ptpclient.TransactionBase;

public abstract class PtpDataAction extends ConnectedAction {
  public abstract boolean isParamValid();
  
  public PtpDataAction(CameraSession connection) {
    super(connection);
  }
  
  public abstract String getTag();
  
  /**
   * Final, so subclasses can shape this path only through isParamValid, createCommand, getTag and
   * onSuccess.
   */
  @Override
  public final synchronized boolean runAction() {
    PtpLog.info(getTag(), "call action");
    Connection connection = this.connection.getConnection();
    if (connection == null) {
      PtpLog.error(getTag(), "uninitialized connection error");
      setState(CommunicationFailedResult.INSTANCE);
      return false;
    } 
    // Checked after the connection, so a missing connection takes priority over bad parameters.
    if (!isParamValid()) {
      PtpLog.error(getTag(), "invalid parameter");
      setState(InvalidParamStatus.INVALID_PARAMETER);
      return false;
    } 
    return dispatch(connection);
  }
  
  /**
   * SUCCESS calls onSuccess and returns true. FAILED logs the error and records the response code,
   * INTERRUPTED and anything else record CancelledOutcome, and all of these return false.
   */
  public final boolean dispatch(Connection connection) {
    TransactionBase command = createCommand(connection);
    switch (this.connection.commandExecutor.execute(command)) {
      case SUCCESS:
        onSuccess(command);
        return true;
      case FAILED:
        PtpLog.error(getTag(), String.format("failed %s (ResponseCode = 0x%04X)", new Object[] { command.getClass().getSimpleName(), Short.valueOf(command.getResponseCode()) }));
        command.getResponseCode();
        setState(ActionErrorResult.create(command.getResponseCode()));
        // For code 8202, the parameter and operation code come from IntCommandBase or
        // AbstractDataOperation; other types give 0. Here the parameter, not the operation code,
        // decides whether the session is notified.
        if (command.getResponseCode() == 8202) {
          short operationCode;
          int param;
          if (command instanceof IntCommandBase) {
            IntCommandBase intCommandBase = (IntCommandBase)command;
            param = intCommandBase.getOperationCode2();
            operationCode = intCommandBase.getCallRequestCode();
          } else if (command instanceof AbstractDataOperation) {
            AbstractDataOperation dataOperation = (AbstractDataOperation)command;
            param = dataOperation.getParam();
            operationCode = dataOperation.getOperationCode4();
          } else {
            operationCode = 0;
            param = 0;
          } 
          if (param != 0) {
            this.connection.reportDeviceFailure(operationCode, param);
            this.connection.setListener(null);
          } 
        } 
        // Every failure returns false, whether or not the session was notified.
        return false;
      case INTERRUPTED:
        PtpLog.error(getTag(), "interrupt " + command.getClass().getSimpleName());
        setState(CancelledOutcome.INSTANCE);
        return false;
    } 
    // Reached for EXCEPTION or any result the switch does not list.
    PtpLog.error(getTag(), "exception " + command.getClass().getSimpleName());
    setState(CancelledOutcome.INSTANCE);
    return false;
  }
  
  public abstract TransactionBase createCommand(Connection paramConnection);
  
  public void onSuccess(TransactionBase command) {
    setState(SuccessStatus.INSTANCE);
  }
}
