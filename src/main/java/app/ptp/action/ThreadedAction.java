/*
 * Runs at most one live worker thread per action: startThread starts the given thread only when no
 * earlier one is still alive, and stopThread interrupts the live one. Both methods are
 * synchronized on the action, the abstract execute holds the work, and the result state comes from
 * ActionStateHolder.
 */
package app.ptp.action;

import app.action.factories.CameraSession;

public abstract class ThreadedAction extends ActionStateHolder {
  public final CameraSession connection;
  
  public Thread thread = null;
  
  public ThreadedAction(CameraSession paramCameraSession) {
    this.connection = paramCameraSession;
  }
  
  public abstract void execute();
  
  /**
   * A dead thread is dropped first, so a call after the first thread ends starts the new one and
   * returns true. While the first thread is still alive, the call returns false and the given
   * thread is never started.
   */
  public final synchronized boolean startThread(Thread paramThread) {
    if (this.thread != null && !this.thread.isAlive())
      this.thread = null; 
    if (this.thread == null) {
      this.thread = paramThread;
      paramThread.start();
      return true;
    } 
    return false;
  }
  
  /**
   * Only interrupts: it neither waits nor clears the field, and startThread drops the reference
   * once the thread has died.
   */
  public final synchronized void stopThread() {
    if (this.thread == null || !this.thread.isAlive())
      return; 
    this.thread.interrupt();
  }
}
