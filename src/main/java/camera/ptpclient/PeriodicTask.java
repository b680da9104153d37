/*
 * Runs onTick on a java.util.Timer between onStart and onFinish: first after initialDelay ms, then
 * every period ms. Both methods are synchronized on this object and guard the timer field. A
 * second onStart creates no second timer. onFinish cancels and drops the timer so a later onStart
 * can restart it.
 */
package camera.ptpclient;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PeriodicTask implements ProgressCallback {
    private final long initialDelay;
    private final long period;
    private Timer timer = null;

    public abstract void onTick();

    public PeriodicTask(long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
    }

    @Override
    public synchronized void onStart() {
        PtpLog.info(getClass().getSimpleName(), "call start()");
        // An existing timer means the task is already scheduled, so the call only logs.
        if (this.timer == null) {
            // true makes the timer thread a daemon, so it does not keep the JVM alive on its own.
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PeriodicTask.this.onTick();
                }
            }, this.initialDelay, this.period);
            this.timer = timer;
        }
    }

    @Override
    public synchronized void onFinish() {
        PtpLog.info(getClass().getSimpleName(), "call stop()");
        // Safe to call repeatedly. After the first call, timer is null and nothing happens.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public boolean isRunning() {
        return this.timer != null;
    }
}
