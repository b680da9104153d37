/*
 * Subclass of LatencyTracker that overrides start3, record, recordSince and close with empty
 * bodies, so no timing, counting or logging takes place.
 */
package app.codec;

/** Using this class means no logging of latency. */
public final class NoOpLatencyTracker extends LatencyTracker {

  /**
   * Shared instance; the tag goes to the base constructor, which ignores it.
   */
  public static final NoOpLatencyTracker NO_OP = new NoOpLatencyTracker("unusedTag");

  public NoOpLatencyTracker(String tag) {
    super(tag);
  }

  @Override
  public final void start3() {}

  @Override
  public final void record(long latencyMicros) {}

  @Override
  public final void recordSince(long startTimeMicros) {}

  /**
   * Unlike the base close, this never throws when start3 was not called.
   */
  @Override
  public final void close() {}
}
