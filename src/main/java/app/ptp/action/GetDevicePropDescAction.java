/*
 * Supplies the command creation and value conversion that SetDevicePropAction.execute needs. The
 * command is a GenericPayloadTransaction built from the connection, the property code and
 * getDatasetClass, and a raw value becomes a typed one through parseDataset. Both steps log
 * failures with PtpLog instead of throwing.
 */
package app.ptp.action;

import app.action.factories.CameraSession;
import camera.ptpclient.Connection;
import camera.ptpclient.GenericPayloadTransaction;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ShortPropDescriptor;

public abstract class GetDevicePropDescAction extends SetDevicePropAction {
  /**
   * Any exception while building the transaction yields null, which SetDevicePropAction.execute
   * reports as CancelledOutcome.
   */
  @Override
  public final GenericPayloadTransaction<ShortPropDescriptor> createCommand(Connection param1Connection, short param1Short) {
    try {
      return new GenericPayloadTransaction<ShortPropDescriptor>(param1Connection, param1Short, getDatasetClass());
    } catch (Exception exception) {
      PtpLog.error("c", "program error", exception);
      return null;
    } 
  }
  
  /**
   * A ClassCastException from parseDataset gives createDefaultValue instead, so a type mismatch
   * never escapes execute.
   */
  @Override
  public final Object convertData(Object param1Object) {
    try {
      return parseDataset(param1Object);
    } catch (ClassCastException classCastException) {
      PtpLog.error("c", "dataset cast error", classCastException);
      return createDefaultValue();
    } 
  }
  
  public abstract Object parseDataset(Object paramObject);
  
  public abstract Class getDatasetClass();
  
  public GetDevicePropDescAction(CameraSession connection) {
    super(connection);
  }
}
