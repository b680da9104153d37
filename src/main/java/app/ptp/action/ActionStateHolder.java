package app.ptp.action;

import app.action.result.ActionResult;
import app.action.result.IdleResult;

/**
 * Holds the last result; it starts as IdleResult until an action sets one.
 */
public abstract class ActionStateHolder {
  public ActionResult state = IdleResult.INSTANCE;
  
  /**
   * Shares the instance lock with the synchronized action methods.
   */
  public final synchronized void setState(ActionResult aresult) {
    this.state = aresult;
  }
  
  public final synchronized ActionResult getState() {
    return this.state;
  }
}
