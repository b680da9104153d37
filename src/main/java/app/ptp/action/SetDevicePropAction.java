/*
 * Fetches a property descriptor for a short property code through the GenericPayloadTransaction
 * that createCommand builds. It keeps the writable flag, the current value converted by
 * convertData, and any form data that applyData accepts. execute returns true with SuccessStatus
 * only when the data type is accepted and the form, if any, is applied; every other path sets an
 * error or cancelled state and returns false. Unlike runAction, execute does not run the inherited
 * isParamValid check, and pendingValues is guarded by this object's lock.
 */
package app.ptp.action;

import com.belvelia.snapbridge.cmru.ptpclient.actions.SyncSetDevicePropAction;

import java.util.ArrayList;
import java.util.LinkedList;

import app.action.factories.CameraSession;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
import camera.ptpclient.Connection;
import camera.ptpclient.GenericPayloadTransaction;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ShortPropDescriptor;

public abstract class SetDevicePropAction extends PtpCommandAction {
  /**
   * Set from the descriptor's writable flag once the data type is accepted, even if a later form
   * check fails.
   */
  public boolean dataValid = false;
  
  /**
   * Converted current value; it is null until a read passes the data type check.
   */
  public Object cachedValue;
  
  /**
   * Added to, copied and cleared only under this object's lock.
   */
  public final ArrayList pendingValues = new ArrayList();
  
  public SetDevicePropAction(CameraSession paramCameraSession) {
    super(paramCameraSession);
  }
  
  public abstract boolean applyData(ShortPropDescriptor.FormType paramFormType, ShortPropDescriptor.Form paramForm);
  
  public abstract Object convertData(Object paramObject);
  
  /**
   * Used for response code 8202: passes the transaction's queryOperationCode and getOperationCode5
   * values to reportFailure, clears the session listener, and returns false.
   */
  public boolean handleBusyResponse(GenericPayloadTransaction<ShortPropDescriptor> paramAbstractCommand) {
    short requestCode = paramAbstractCommand.queryOperationCode();
    short operationCode = paramAbstractCommand.getOperationCode5();
    this.connection.reportFailure(requestCode, operationCode);
    this.connection.setListener(null);
    return false;
  }
  
  public abstract boolean acceptsDataType(SyncSetDevicePropAction.DataType paramDataType);
  
  public abstract Object createDefaultValue();
  
  public abstract GenericPayloadTransaction<ShortPropDescriptor> createCommand(Connection paramConnection, short paramShort);
  
  public abstract short getPropCode();
  
  public final synchronized void addPendingValue(Object paramObject) {
    this.pendingValues.add(paramObject);
  }
  
  /**
   * Returns a snapshot so callers can iterate outside the lock.
   */
  public final synchronized LinkedList copyPendingValues() {
    return new LinkedList(this.pendingValues);
  }
  
  /**
   * Falls back to createDefaultValue while no value has been read yet.
   */
  public final Object getValueOrDefault() {
    if (this.cachedValue == null)
      return createDefaultValue(); 
    return this.cachedValue;
  }
  
  /**
   * Writable with 2 pending values gives true; read-only, or writable with none pending, gives
   * false.
   */
  public final boolean hasPendingValues() {
    if (this.dataValid && this.pendingValues.size() > 0)
      return true; 
    return false;
  }
  
  public final boolean execute() {
    Connection connection = this.connection.getConnection();
    // Without a connection, nothing is sent and the state becomes CommunicationFailedResult.
    if (connection == null) {
      PtpLog.error("SyncSetDevicePropAction", "uninitialized connection error");
      setState(CommunicationFailedResult.INSTANCE);
      return false;
    } 
    GenericPayloadTransaction<ShortPropDescriptor> abstractCommand = createCommand(connection, getPropCode());
    // createCommand may return null, as GetDevicePropDescAction does when building the transaction
    // throws; that case ends as CancelledOutcome.
    if (abstractCommand == null) {
      PtpLog.error("SyncSetDevicePropAction", "generateGetDevicePropDescCommand error");
      setState(CancelledOutcome.INSTANCE);
      return false;
    } 
    // INTERRUPTED and EXCEPTION have no case, so they fall past the switch to the exception log
    // and CancelledOutcome.
    switch (this.connection.commandExecutor.execute(abstractCommand)) {
      case SUCCESS:
        ShortPropDescriptor shortPropDescriptor = abstractCommand.getPayloadReader();
        // The subclass accepts or rejects the mapped data type; a rejection logs an
        // unsupported-type message and then the analyze error.
        if (acceptsDataType(SyncSetDevicePropAction.DataType.fromCode(shortPropDescriptor.getDataType()))) {
          this.dataValid = shortPropDescriptor.isWritable();
          this.cachedValue = convertData(shortPropDescriptor.getCurrentValue());
          ShortPropDescriptor.Form form = shortPropDescriptor.getForm();
          // A form type other than NONE with no form data is logged as a mismatch and ends
          // cancelled. A NONE form type with a null form succeeds without calling applyData.
          if (!shortPropDescriptor.getFormType().equals(ShortPropDescriptor.FormType.NONE) && form == null) {
            PtpLog.error("SyncSetDevicePropAction", String.format("miss match data type (PropCode = 0x%04X)", new Object[] { Short.valueOf(shortPropDescriptor.getPropertyCode()) }));
          } else {
            // Pending values from an earlier read are cleared under the lock before applyData sees
            // the new form.
            synchronized (this) {
              this.pendingValues.clear();
            } 
            if (form == null || applyData(shortPropDescriptor.getFormType(), form)) {
              setState(SuccessStatus.INSTANCE);
              return true;
            } 
          } 
        } else {
          PtpLog.error("SyncSetDevicePropAction", String.format("not support data type (PropCode = 0x%04X)", new Object[] { Short.valueOf(shortPropDescriptor.getPropertyCode()) }));
        } 
        // Shared ending for every rejected descriptor, logging getOperationCode5 as the property
        // code.
        PtpLog.error("SyncSetDevicePropAction", String.format("analyze error (PropCode = 0x%04X)", new Object[] { Short.valueOf(abstractCommand.getOperationCode5()) }));
        setState(CancelledOutcome.INSTANCE);
        return false;
      case FAILED:
        PtpLog.error("SyncSetDevicePropAction", String.format("failed command (PropCode = 0x%04X, ResponseCode = 0x%04X)", new Object[] { Short.valueOf(abstractCommand.getOperationCode5()), Short.valueOf(abstractCommand.getResponseCode()) }));
        // The error state keeps the response code; only 8202 goes on to handleBusyResponse, and
        // both paths return false.
        setState(ActionErrorResult.create(abstractCommand.getResponseCode()));
        if (abstractCommand.getResponseCode() != 8202)
          return false; 
        return handleBusyResponse(abstractCommand);
    } 
    PtpLog.error("SyncSetDevicePropAction", String.format("exception command (PropCode = 0x%04X)", new Object[] { Short.valueOf(abstractCommand.getOperationCode5()) }));
    setState(CancelledOutcome.INSTANCE);
    return false;
  }
}
