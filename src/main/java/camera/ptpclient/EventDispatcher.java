/*
 * Keeps a set of listeners and forwards disconnect, timeout and receive events to each of them.
 * Every method synchronizes on the dispatcher, so notifying never overlaps with adding or removing
 * a listener on another thread. Because listeners are held in a set, a listener added twice is
 * called once.
 */
package camera.ptpclient;

import java.util.HashSet;
import java.util.Set;

/**
 * 登録されたリスナーに切断・タイムアウト・受信を通知する
 */
public class EventDispatcher {

  private final Set<PtpListener> listeners = new HashSet<>();

  public synchronized void addListener(PtpListener listener) {
    listeners.add(listener);
  }

  public synchronized void removeListener(PtpListener listener) {
    listeners.remove(listener);
  }

  public synchronized void notifyDisconnect() {
    for (PtpListener l : listeners) {
      l.onDisconnect();
    }
  }

  public synchronized void notifyTimeout() {
    for (PtpListener l : listeners) {
      l.onTimeout();
    }
  }

  public synchronized void notifyReceive(PtpEvent event) {
    for (PtpListener l : listeners) {
      l.onReceive(event);
    }
  }
}
