package app.ptp.action;

import app.action.factories.CameraSession;

/**
 * runAction returns true only on success; the details go into the inherited state.
 */
public abstract class ConnectedAction extends ActionStateHolder {
  public final CameraSession connection;
  
  public ConnectedAction(CameraSession paramCameraSession) {
    this.connection = paramCameraSession;
  }
  
  public abstract boolean runAction();
}
