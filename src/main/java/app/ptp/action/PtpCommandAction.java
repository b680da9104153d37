/*
 * Runs one PTP transaction per call and turns the executor's result into the inherited state.
 * runAction checks the connection and isParamValid, then dispatchResult builds the command with
 * createCommand, executes it, and calls onSuccess or handleFailure. Subclasses supply the command,
 * the parameter check and the log tag, and may override onSuccess, whose default only sets
 * SuccessStatus. runAction is synchronized, so a single instance runs one transaction at a time.
 */
package app.ptp.action;

import app.action.factories.CameraSession;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.InvalidParamStatus;
import results.SuccessStatus;
import camera.ptpclient.AbstractOperationCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ShortCommandBase;
import camera.ptpclient.TransactionBase;

public abstract class PtpCommandAction extends ConnectedAction {
  /**
   * Takes an operation code and a request code from the two known command kinds; any other type
   * gives 0 for both and nothing is reported. A nonzero operation code sends a failure report to
   * the session and clears its listener. It always returns false, so callers can return its result
   * directly.
   */
  public boolean handleCommandError(TransactionBase transactionBase) {
    short operationCode;
    short requestCode;
    if (transactionBase instanceof ShortCommandBase) {
      ShortCommandBase shortCommandBase = (ShortCommandBase)transactionBase;
      operationCode = shortCommandBase.getOperationCode();
      requestCode = shortCommandBase.getCallRequestCode();
    } else if (transactionBase instanceof AbstractOperationCommand) {
      AbstractOperationCommand abstractOperationCommand = (AbstractOperationCommand)transactionBase;
      operationCode = abstractOperationCommand.getOperationCodeValue();
      requestCode = abstractOperationCommand.getOperationCode();
    } else {
      requestCode = 0;
      operationCode = 0;
    } 
    if (operationCode != 0) {
      this.connection.reportFailure(requestCode, operationCode);
      this.connection.setListener(null);
    } 
    return false;
  }
  
  public abstract boolean isParamValid();
  
  public abstract TransactionBase createCommand(Connection paramConnection);
  
  public abstract String getTag();
  
  public PtpCommandAction(CameraSession paramCameraSession) {
    super(paramCameraSession);
  }
  
  /**
   * Always records ActionErrorResult for the response code; only code 8202 goes on to
   * handleCommandError, and every path returns false.
   */
  public boolean handleFailure(TransactionBase command) {
    PtpLog.error(getTag(), String.format("failed %s (ResponseCode = 0x%04X)", new Object[] { command.getClass().getSimpleName(), Short.valueOf(command.getResponseCode()) }));
    command.getResponseCode();
    setState(ActionErrorResult.create(command.getResponseCode()));
    if (command.getResponseCode() != 8202)
      return false; 
    return handleCommandError(command);
  }
  
  public void onSuccess(TransactionBase command) {
    setState(SuccessStatus.INSTANCE);
  }
  
  /**
   * Overrides ConnectedAction.runAction, so ConnectedAction.execute and isSuccess, which call
   * runAction, end up here.
   */
  @Override
  public synchronized boolean runAction() {
    PtpLog.info(getTag(), "call action");
    Connection connection = this.connection.getConnection();
    if (connection == null) {
      PtpLog.error(getTag(), "uninitialized connection error");
      setState(CommunicationFailedResult.INSTANCE);
      return false;
    } 
    // This check runs after the connection check, so a missing connection reports
    // CommunicationFailedResult even when the parameters are also invalid.
    if (!isParamValid()) {
      PtpLog.error(getTag(), "invalid parameter");
      setState(InvalidParamStatus.INVALID_PARAMETER);
      return false;
    } 
    return dispatchResult(connection);
  }
  
  /**
   * Returns true only for SUCCESS. Any result the switch does not list, including EXCEPTION, falls
   * past it and ends as CancelledOutcome.
   */
  public boolean dispatchResult(Connection param1Connection) {
    TransactionBase command = createCommand(param1Connection);
    switch (this.connection.commandExecutor.execute(command)) {
      case SUCCESS:
        onSuccess(command);
        return true;
      case FAILED:
        return handleFailure(command);
      case INTERRUPTED:
        PtpLog.error(getTag(), "interrupt " + command.getClass().getSimpleName());
        setState(CancelledOutcome.INSTANCE);
        return false;
    } 
    PtpLog.error(getTag(), "exception " + command.getClass().getSimpleName());
    setState(CancelledOutcome.INSTANCE);
    return false;
  }
}
