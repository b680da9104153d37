package app.codec;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

/** Tracks the local latency of a process and logs it periodically. */
public class LatencyTracker implements Closeable, AutoCloseable {

  public static final HashMap registry = new HashMap<>();

  // Starting time (used if LatencyTracker is used like a try-with-resources block).
  public long startTimeMicros = 0;

  /** Time of the last record; minLatency & maxLatency reset once a second has passed since it. */
  public long lastTimeMicros = 0;

  /**
   * Seeded with the int extremes so the first recorded latency replaces both min and max.
   */
  public long minLatency = Integer.MAX_VALUE;
  public long maxLatency = Integer.MIN_VALUE;
  public int count = 0;

  public LatencyTracker(String tag) {
  }

  /**
   * Starts measuring how long a process takes. Prefer using try-with-resources instead.
   */
  public void start3() {
    // Microseconds from a monotonic clock; a value of 0 means not started, which close() rejects.
    startTimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;
  }

  /**
   * Records and updates the latency of a single record unit, logging every 50 records.
   * This is independent of start3()/close().
   *
   * @param latencyMicros Latency for a single run.
   */
  public void record(long latencyMicros) {
    long currTimeMicros = SystemClock.elapsedRealtimeNanos() / 1000;
    // Reset minLatency & maxLatency if a second has passed since the last record.
    if (lastTimeMicros != 0 && currTimeMicros - lastTimeMicros >= 1000000L) {
      count = 0;
      // Clearing this here means close() after an idle second throws unless start3() is called
      // again.
      startTimeMicros = 0;
      minLatency = Integer.MAX_VALUE;
      maxLatency = Integer.MIN_VALUE;
    }
    lastTimeMicros = currTimeMicros;

    count++;
    minLatency = Math.min(minLatency, latencyMicros);
    maxLatency = Math.max(maxLatency, latencyMicros);
    // Logs on the 50th, 100th, ... 500th record; count then restarts, so it stays in 1..500.
    if (count % 50 == 0) {
      Locale locale = Locale.US;
      LogUtils.log();
    }
    // Reset after 500 records.
    if (count % 500 == 0) {
      count = 0;
      startTimeMicros = 0;
      minLatency = Integer.MAX_VALUE;
      maxLatency = Integer.MIN_VALUE;
    }
  }

  /** Records the time elapsed since start3(). */
  @Override
  public void close() {
    // 0 means start3() was never called, or a reset in record() cleared it.
    if (startTimeMicros == 0) {
      throw new IllegalStateException("Did you forget to call start()?");
    }
    recordSince(startTimeMicros);
  }

  /** Makes it easier to record by just providing start time. */
  public void recordSince(long startTimeMicros) {
    long now = SystemClock.elapsedRealtimeNanos() / 1000;
    record(now - startTimeMicros);
  }

}
