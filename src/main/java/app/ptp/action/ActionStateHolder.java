/*
 * Keeps an action's latest ActionResult behind synchronized getState and setState, starting at
 * IdleResult.INSTANCE; getError, getResult and lastResult all return that same value, and
 * setResult replaces it.
 */
package app.ptp.action;

import results.ActionResult;
import results.IdleResult;

public abstract class ActionStateHolder {
  /**
   * Public, so direct reads or writes bypass the lock that setState and getState take.
   */
  public ActionResult state = IdleResult.INSTANCE;
  
  public final synchronized void setState(ActionResult aresult) {
    this.state = aresult;
  }
  
  public final synchronized ActionResult getState() {
    return this.state;
  }

  public final ActionResult getError() {
    return getState();
  }

  public final ActionResult getResult() {
    return getState();
  }

  public final ActionResult lastResult() {
    return getState();
  }

  public final void setResult(ActionResult aresult) {
    setState(aresult);
  }
}
