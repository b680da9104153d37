/*
 * Receives a ThreadedAction's completion, its interruption, and updates that carry an Object
 * value.
 */
package app.ptp.action;

public interface ReceiveCallback {
  void onComplete(ThreadedAction paramThreadedAction);
  
  void onInterrupted(ThreadedAction paramThreadedAction);
  
  void onUpdate(ThreadedAction paramThreadedAction, Object paramObject);
}
