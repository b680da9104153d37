/*
 * Reads a device property's descriptor with a DeviceValueOperation keyed by an int property code.
 * It keeps what it learns: the writable flag, the current value parsed through the
 * ExtendedPropDescAction cast of this object, and whatever form data applyData takes. execute
 * records every outcome in the inherited state and returns true only when the descriptor is fully
 * accepted. Callers using execute or isSuccess skip the connection-and-parameter path of
 * PtpDataAction.runAction.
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
import camera.ptpclient.DeviceValueOperation;
import camera.ptpclient.IntPropDescriptor;
import camera.ptpclient.PtpLog;

public abstract class GetDevicePropDescExAction extends PtpDataAction {
  /**
   * Set from the descriptor's writable flag as soon as the data type is accepted, even if the form
   * check later fails; it starts false.
   */
  public boolean dataValid = false;
  
  /**
   * Parsed current value; it stays null until a read passes the data type check, and until then
   * getValueOrDefault falls back to createDefaultValue.
   */
  public Object cachedValue;
  
  /**
   * Guarded by this object's lock in add, copy and clear; execute empties it just before applyData
   * runs.
   */
  public final ArrayList pendingValues = new ArrayList();
  
  public GetDevicePropDescExAction(CameraSession connection) {
    super(connection);
  }
  
  public abstract boolean applyData(IntPropDescriptor.FormType paramFormType, IntPropDescriptor.Form paramForm);
  
  public abstract boolean acceptsDataType(SyncSetDevicePropAction.DataType paramDataType);
  
  public abstract Object createDefaultValue();
  
  public abstract int getPropCode();
  
  public final synchronized void addPendingValue(Object paramObject) {
    this.pendingValues.add(paramObject);
  }
  
  /**
   * Returns a copy so a caller can iterate while other threads keep adding values.
   */
  public final synchronized LinkedList copyPendingValues() {
    return new LinkedList(this.pendingValues);
  }
  
  public final Object getValueOrDefault() {
    if (this.cachedValue == null)
      return createDefaultValue(); 
    return this.cachedValue;
  }
  
  /**
   * True only if the last read marked the property writable and at least one value is pending:
   * writable with 3 pending gives true, read-only with 3 pending gives false.
   */
  public final boolean hasPendingValues() {
    if (this.dataValid && this.pendingValues.size() > 0)
      return true; 
    return false;
  }
  
  public final boolean execute() {
    Connection connection = this.connection.getConnection();
    // A missing connection ends with CommunicationFailedResult before any operation is built.
    if (connection == null) {
      PtpLog.error("a", "uninitialized connection error");
      setState(CommunicationFailedResult.INSTANCE);
      return false;
    } 
    int n = getPropCode();
    // the dataset class and value conversion come from the ExtendedPropDescAction subclass
    ExtendedPropDescAction extendedAction = (ExtendedPropDescAction)this;
    DeviceValueOperation<IntPropDescriptor> dataOperation;
    // A constructor exception is logged and turned into null, which the next check reports as
    // CancelledOutcome.
    try {
      dataOperation = new DeviceValueOperation<IntPropDescriptor>(connection, n, extendedAction.getDatasetClass());
    } catch (Exception exception) {
      PtpLog.error("d", "program error", exception);
      dataOperation = null;
    } 
    if (dataOperation == null) {
      PtpLog.error("a", "generateGetDevicePropDescExCommand error");
      setState(CancelledOutcome.INSTANCE);
      return false;
    } 
    // Only SUCCESS and FAILED have their own branches; INTERRUPTED and EXCEPTION both take the
    // default branch.
    switch (this.connection.commandExecutor.execute(dataOperation)) {
      case SUCCESS:
        IntPropDescriptor intPropDescriptor = (IntPropDescriptor)dataOperation.getPayload();
        // The descriptor's numeric data type is mapped to a DataType, and the subclass decides
        // whether to accept it; a refusal logs an unsupported-type message and ends cancelled.
        if (acceptsDataType(SyncSetDevicePropAction.DataType.fromCode(intPropDescriptor.getDataType()))) {
          this.dataValid = intPropDescriptor.isWritable();
          Object object2 = intPropDescriptor.getCurrentValue();
          Object object1;
          try {
            object1 = extendedAction.parseDatasetValue(object2);
          } catch (ClassCastException exception) {
            PtpLog.error("d", "dataset cast error", exception);
            object1 = extendedAction.createDefaultValue();
          } 
          this.cachedValue = object1;
          IntPropDescriptor.Form form = intPropDescriptor.getForm();
          // A form type other than NONE with no form data is a mismatch: it is logged and falls
          // through to the analyze error below. A NONE form type with a null form succeeds without
          // calling applyData.
          if (!intPropDescriptor.getFormType().equals(IntPropDescriptor.FormType.NONE) && form == null) {
            PtpLog.error("a", String.format("miss match data type (PropCode = 0x%08X)", new Object[] { Integer.valueOf(intPropDescriptor.getPropertyCode()) }));
          } else {
            // Old pending values are dropped under the lock before applyData runs, so values from
            // an earlier read do not carry over.
            synchronized (this) {
              this.pendingValues.clear();
            } 
            // If applyData returns false, the code falls through to the analyze error and
            // CancelledOutcome.
            if (form == null || applyData(intPropDescriptor.getFormType(), form)) {
              setState(SuccessStatus.INSTANCE);
              return true;
            } 
          } 
        } else {
          PtpLog.error("a", String.format("not support data type (PropCode = 0x%08X)", new Object[] { Integer.valueOf(intPropDescriptor.getPropertyCode()) }));
        } 
        // Shared ending for every rejected descriptor; the property code is logged from the
        // operation's parameter.
        PtpLog.error("a", String.format("analyze error (PropCode = 0x%08X)", new Object[] { Integer.valueOf(dataOperation.getParam()) }));
        setState(CancelledOutcome.INSTANCE);
        return false;
      case FAILED:
        PtpLog.error("a", String.format("failed command (PropCode = 0x%08X, ResponseCode = 0x%04X)", new Object[] { Integer.valueOf(dataOperation.getParam()), Short.valueOf(dataOperation.getResponseCode()) }));
        // The error state always carries the response code; only code 8202 goes any further.
        setState(ActionErrorResult.create(dataOperation.getResponseCode()));
        if (dataOperation.getResponseCode() != 8202)
          return false; 
        short operationCode = dataOperation.getOperationCode();
        int param = dataOperation.getParam();
        // For code 8202, the session gets the failed operation's code and parameter and loses its
        // listener, but the method still returns false.
        this.connection.reportDeviceFailure(operationCode, param);
        this.connection.setListener(null);
        return false;
      default:
        // INTERRUPTED and EXCEPTION both end here as CancelledOutcome.
        PtpLog.error("a", String.format("exception command (PropCode = 0x%08X)", new Object[] { Integer.valueOf(dataOperation.getParam()) }));
        setState(CancelledOutcome.INSTANCE);
        return false;
    } 
  }
}
