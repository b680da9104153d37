package app.ptp.action;

import app.action.factories.CameraSession;

/**
 * runAction returns true only on success; the details go into the inherited state. Callers run an
 * action through runAction, execute or isSuccess: an action overrides runAction or execute, and
 * each of the two runs the other.
 */
public abstract class ConnectedAction extends ActionStateHolder {
  public final CameraSession connection;
  
  public ConnectedAction(CameraSession paramCameraSession) {
    this.connection = paramCameraSession;
  }
  
  public boolean runAction() {
    return execute();
  }

  public boolean execute() {
    return runAction();
  }

  public final boolean isSuccess() {
    return execute();
  }
}
