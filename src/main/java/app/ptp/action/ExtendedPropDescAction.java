/*
 * Supplies the dataset class and value parsing that GetDevicePropDescExAction.execute reaches by
 * casting this object to this type.
 */
package app.ptp.action;

import app.action.factories.CameraSession;

public abstract class ExtendedPropDescAction extends GetDevicePropDescExAction {
  public ExtendedPropDescAction(CameraSession connection) {
    super(connection);
  }
  
  public abstract Object parseDatasetValue(Object paramObject);
  
  public abstract Class getDatasetClass();
}
